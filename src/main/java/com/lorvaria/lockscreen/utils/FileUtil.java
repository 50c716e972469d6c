/*
 * Two static helpers with no shared state: one takes a file name's extension, the other reads a
 * whole text file into a string, returning null on failure.
 */
package com.lorvaria.lockscreen.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 取文件扩展名（最后一个"."之后的部分）。没有"."或"."在末尾时返回原字符串。
     */
    public static String getExtensionName(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf('.');
            // "a.tar.gz" gives "gz", while "name" and "name." come back unchanged; null and "" are
            // returned as they are.
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    /**
     * 把文本文件读成字符串，各行以系统换行符连接；读取失败时返回 null
     */
    public static String readFileToString(String path) {
        StringBuilder sb = new StringBuilder();
        String lineSeparator = System.getProperty("line.separator");
        // try-with-resources closes the reader on success and on error; FileReader decodes with
        // the platform default charset.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // The separator goes only between lines, so a trailing newline is lost and an
                // empty file yields "".
                if (!first) {
                    sb.append(lineSeparator);
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, gives null, which is distinct from the
            // "" of an empty file.
            return null;
        }
        return sb.toString();
    }
}
