/*
 * Lets an implementer supply a TreeNode on demand through node().
 */
package tree

interface NodeSource {
    fun node(): TreeNode
}
