/*
 * Stand-in for Luban's CompressionPredicate (top.zibin:Luban is not served).
 */
package top.zibin.luban;

/** Decides whether a path is compressed; false hands the file back unchanged. */
public interface CompressionPredicate {

    boolean apply(String path);
}
