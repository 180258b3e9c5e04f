// Stand-in for the outside utility library's StringTool, which no registry serves: only the
// member this app calls, for its log lines.
package com.zhiorange.utils;

public class StringTool {
    /**
     * Returns the bytes as upper-case hex pairs separated by spaces, e.g. "AA AA 61".
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
