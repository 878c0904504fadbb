package cz.dorvezo.libsoftphone.account;

import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.mergeable.MergeableNodeAttributes;

/**
 * Stand-in for the engine's account tree: an {@code <account>} element whose children are the
 * account's settings; the id is the {@code id} attribute.
 */
public class AccountXml extends Xml implements AutoCloseable {

    public AccountXml() {
        super("account");
    }

    public AccountXml(Xml xml) {
        super(xml);
    }

    public String getId() {
        return getAttribute("id");
    }

    /** The account's settings tree. */
    public Xml getXml() {
        return this;
    }

    /** The account's protocol. */
    public enum Type {
        SIP, IAX
    }

    /** IAX when its "protocol" setting is iax, else SIP. */
    public Type getType() {
        return "iax".equalsIgnoreCase(getString("protocol")) ? Type.IAX : Type.SIP;
    }

    public String getString(String name) {
        return getChildValue(name);
    }

    /** Sets the setting's value, as a change made in the app (attributes say whose change it is). */
    public void mergeValue(String name, String value, MergeableNodeAttributes attributes) {
        setChildValue(name, value);
    }

    @Override
    public AccountXml clone() {
        return new AccountXml(Xml.parse(toString()));
    }

    /** The engine's handle is released; nothing is held here. */
    @Override
    public void close() {
    }
}
