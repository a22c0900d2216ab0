package com.quarerel.wxautojiaren.util;

import com.quarerel.wxautojiaren.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Text files in the app's external files folder, which the FileProvider shares.
 */
public class TXTManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file(String name) {
        // If getExternalFilesDir gives null, the name alone becomes a path relative to the working
        // directory.
        return new File(MyApplication.getInstance().getExternalFilesDir(null), name + ".txt");
    }

    /**
     * Writes the text to name.txt and gives its path, "" when it cannot be written.
     */
    public static String writeTxt(String name, String text) {
        File file = file(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream truncates an existing file, so the text replaces what was there.
            out.write(text.getBytes(UTF8));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text of name.txt, "" when it cannot be read.
     */
    public static String readTxt(String name) {
        File file = file(name);
        // A missing file has length 0; opening it then throws and the method gives "".
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank meanwhile gives a
            // shorter text.
            return new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
