/*
 * Reads and writes whole text files in UTF-8, swallowing IO and runtime errors. A failed read
 * returns an empty string, and a failed write is silently dropped.
 */
package app.voice.input;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本文件读写；读不到时返回空串。
 */
public class FileIo {

    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static void writeText(File file, String text, boolean append) {
        File parent = file.getParentFile();
        // Missing parent directories are created first, because FileOutputStream does not create
        // them. The result of mkdirs is not checked, so a failure only shows up as the ignored
        // exception below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException ignored) {
        }
    }
}
