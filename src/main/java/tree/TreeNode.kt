/*
 * Base type for a tree; each subclass reports its child nodes through children().
 */
package tree

abstract class TreeNode {
    abstract fun children(): List<TreeNode>

}
