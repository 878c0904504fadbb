/*
 * Builds an in-memory element tree from the platform DOM parser: attributes are kept in document
 * order, and a trimmed text value is kept only for elements without child elements. Edits change
 * the tree directly, and toString writes it back as text with &, <, > and double quotes escaped.
 * Parsing returns null on any failure and always closes the stream. The copy constructor shares
 * the other tree's child objects rather than copying them.
 */
package cz.dorvezo.ali;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the engine's XML tree: an element with a name, attributes, a text value and child
 * elements; parsed with the platform's DOM parser and written back as text.
 */
public class Xml {
    private final String mName;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();
    private final List<Xml> mChildren = new ArrayList<>();
    private String mValue;

    public Xml(String name) {
        mName = name;
    }

    /** Takes over another tree's contents, for the engine's typed trees such as AccountXml. */
    protected Xml(Xml other) {
        mName = other.mName;
        mAttributes.putAll(other.mAttributes);
        mChildren.addAll(other.mChildren);
        mValue = other.mValue;
    }

    /** Returns null when the stream holds no well-formed XML. */
    public static Xml parse(InputStream stream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return from(factory.newDocumentBuilder().parse(stream).getDocumentElement());
        } catch (Exception e) {
            return null;
        } finally {
            try { stream.close(); } catch (Exception ignored) { }
        }
    }

    public static Xml parse(String text) {
        return parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Xml from(Element element) {
        Xml xml = new Xml(element.getNodeName());
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            Node attribute = element.getAttributes().item(i);
            xml.mAttributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                xml.mChildren.add(from((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(node.getNodeValue());
            }
        }
        xml.mValue = xml.mChildren.isEmpty() ? text.toString().trim() : null;
        return xml;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    /** The attributes by name, in their order. */
    public Map<String, String> getAttributes() {
        return java.util.Collections.unmodifiableMap(mAttributes);
    }

    public void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public List<Xml> getChildren() {
        return mChildren;
    }

    public Xml getChild(String name) {
        for (Xml child : mChildren) {
            if (child.mName.equals(name)) return child;
        }
        return null;
    }

    public Xml getChild(int index) {
        return mChildren.get(index);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public String getChildValue(String name) {
        Xml child = getChild(name);
        return child == null ? null : child.mValue;
    }

    public Xml addChild(Xml child) {
        mChildren.add(child);
        return child;
    }

    /** Sets the text of the first child of this name, adding the child when there is none. */
    public void setChildValue(String name, String value) {
        Xml child = getChild(name);
        if (child == null) child = addChild(new Xml(name));
        child.mValue = value;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("<").append(mName);
        for (Map.Entry<String, String> attribute : mAttributes.entrySet()) {
            out.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        out.append('>');
        if (mValue != null) out.append(escape(mValue));
        for (Xml child : mChildren) out.append(child);
        return out.append("</").append(mName).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
