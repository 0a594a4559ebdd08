/*
 * Turns a path described by parallel arrays into a JSONPath string that starts at $.
 */
package jsonpath;

/**
 * jsonPath路径构造者类
 */
public final class JsonPathBuilder {

    /**
     * 构造jsonPath的表达式
     *
     * @param path      表达式长度
     * @param pathTypes 节点类型
     * @param keys      Key的值
     * @param indexes   数组索引的值
     */
    public static String buildPath(int path, int[] pathTypes, String[] keys, int[] indexes) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        // path is the number of nodes to emit, and every array must have at least that many
        // entries; for example, path 2 with types {3,1}, keys {"a",null} and indexes {0,2} gives
        // "$.a[2]".
        for (int i = 0; i < path; i++) {
            // 1、2 为数组索引节点，3～5 为属性节点
            switch (pathTypes[i]) {
                case 1:
                case 2:
                    sb.append('[').append(indexes[i]).append(']');
                    break;
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    // A null key still emits the dot, so type 3 with a null key gives "$.".
                    if (keys[i] != null) {
                        sb.append(keys[i]);
                    }
                    break;
                // Any other type adds nothing to the path.
                default:
            }
        }
        return sb.toString();
    }
}
