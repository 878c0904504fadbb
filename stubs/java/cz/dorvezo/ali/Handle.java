package cz.dorvezo.ali;

/**
 * Stand-in for the engine's handle of a running native operation, which a caller may keep while
 * the operation's answer is pending. Nothing native is held here.
 */
public class Handle {
}
