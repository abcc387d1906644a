/*
 * Persists test overrides for channel, API host and web host as small text files in the shared
 * test directory, and keeps an android_id value as a key#_#value line in a file under external
 * storage. Each value is cached in a static field: setters write the file and then the field, and
 * getters read the file only while the field is null. loadAll fills every cache at once, then
 * pushes the stored id into AndroidIdUtils and sets the SDK net mode through reflection. While
 * enabled is false, the public setters, getters and loadAll do nothing or return empty strings;
 * clearChannel, setAndroidIdField and setNetMode are not gated.
 */
package com.quavafen.stepaward.business.test;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.DeviceIdUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AndroidIdUtils;
import com.obraren.tool.bucket.ToolManager;
import com.obraren.tool.utils.BuildFlags;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 接口域名存储工具
 */
@Deprecated
public class HostInfoStore {

    /**
     * Names begin with a slash because they are appended straight to the test directory path with
     * no separator in between.
     */
    private static final String hostInfoFileName = "/app_host_info.txt";
    private static final String channelInfoFileName = "/app_channel_info.txt";
    private static final String webHostInfoFileName = "/app_web_host_info.txt";
    /**
     * android_id存储文件路径，位于外部存储根目录
     */
    private static final String androidIdFilePath = Environment.getExternalStorageDirectory().toString() +
            "/xmscenesdk/android_id.txt";
    /**
     * Splits key from value in each android_id line; split treats it as a regex, but these
     * characters have no special meaning there, so it matches literally.
     */
    private static final String separator = "#_#";

    /**
     * Caches: null means the file has not been read yet, while an empty string is kept as it is,
     * so getters do not reread after clearChannel or after a missing file.
     */
    private static String host;
    private static String channel;
    private static String webHost;
    private static String cachedDeviceId;
    /**
     * Gate for the public setters, getters, saveAndroidId and loadAll; while false they return
     * early or return empty strings.
     */
    private static boolean enabled = false;

    /**
     * Writes the file first, then updates the cache; an empty channel or a null context skips the
     * write in saveToFile but still replaces the cached value.
     */
    public static void setChannel(Context context, String channel) {
        if (!enabled) {
            return;
        }
        saveToFile(context, channelInfoFileName, channel);
        HostInfoStore.channel = channel;
    }

    /**
     * Rewrites the android_id file so it keeps one line for the configured key: lines starting
     * with the key are dropped and a new key#_#id line is appended.
     */
    public static void saveAndroidId(String id) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }

        File androidIdFile = new File(androidIdFilePath);
        // Creates missing parent directories and the file so the reader below has something to
        // open; a createNewFile failure is ignored, and the read then fails into its catch.
        if (!androidIdFile.exists()) {
            androidIdFile.getParentFile().mkdirs();
            try {
                androidIdFile.createNewFile();
            } catch (IOException ignored) {
            }
        }

        // Collects every line that does not belong to the key, each ending in a newline, so the
        // rewrite keeps the entries of other keys.
        String oldStr = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(androidIdFile));// 构造一个BufferedReader类来读取文件
            String str = null;
            while ((str = br.readLine()) != null) {// 使用readLine方法，一次读一行
                // Prefix match: a line for a longer key that starts with this key is dropped too.
                if (!str.startsWith(ToolManager.getConfig().getAndroidIdKey())) {
                    oldStr += str + "\n";
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(androidIdFile, false));
            writer.write(oldStr);
            // Written last and without a trailing newline, for example the other lines followed by
            // key#_#abc; the writer opened with append false replaces the old content.
            writer.write(ToolManager.getConfig().getAndroidIdKey() + separator + id);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the parent directory if needed and returns the file handle; the file itself is
     * created later, when FileWriter writes to it.
     */
    private static File ensureFile(String parentPath, String name) {
        File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }

        return new File(parentPath, name);
    }

    /**
     * 清理测试渠道信息
     */
    public static void clearChannel(Context context) {
        // Deletes the saved channel file without checking enabled, asks saveAndroidId to store the
        // device's current android id, and blanks both caches with empty strings so later getters
        // return them instead of rereading.
        File file = new File(StoragePaths.TestFilePaths.testFileDir + channelInfoFileName);
        file.delete();
        saveAndroidId(DeviceIdUtils.getAndroidId(context));
        cachedDeviceId = "";
        channel = "";
    }

    /**
     * 读取android_id文件中以指定键开头的行所存的值
     */
    private static String readIdForKey(String key) {
        // Scans every line; the value from the last line starting with key wins, and "" is
        // returned when no line matches, when the file cannot be read, or when a line has no
        // separator.
        String value = "";
        File androidIdFile = new File(androidIdFilePath);
        if (!androidIdFile.exists()) {
            androidIdFile.getParentFile().mkdirs();
            try {
                androidIdFile.createNewFile();
            } catch (IOException ignored) {
            }
        }


        try (BufferedReader br = new BufferedReader(new FileReader(androidIdFile))) {
            // 构造一个BufferedReader类来读取文件
            String str = null;
            while ((str = br.readLine()) != null) {
                // 使用readLine方法，一次读一行
                if (str.startsWith(key)) {
                    // For key#_#abc the split gives [key, abc] and abc is taken; any text after a
                    // second separator is dropped.
                    String[] split = str.split(separator);
                    if (split.length >= 2) {
                        value = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * FileWriter without append overwrites the whole file; an IOException is printed and
     * swallowed.
     */
    private static void writeFile(File file, String content) {
        try {
            FileWriter fileWriter = new FileWriter(file.getAbsolutePath());
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all three files and the id entry into the caches even if they were already set, then
     * applies the id to AndroidIdUtils and picks net mode 0 in test mode, 1 otherwise.
     */
    public static void loadAll() {
        if (!enabled) {
            return;
        }

        channel = readFile(channelInfoFileName);
        host = readFile(hostInfoFileName);
        webHost = readFile(webHostInfoFileName);
        cachedDeviceId = readIdForKey(ToolManager.getConfig().getAndroidIdKey());
        setAndroidIdField(cachedDeviceId);
        setNetMode(BuildFlags.isTestMode() ? 0 : 1);
    }

    /**
     * Skips writing when content is empty or context is null; context is only checked, not used,
     * since the path comes from StoragePaths.
     */
    private static void saveToFile(Context context, String fileName, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (context == null) {
            return;
        }
        String parent = StoragePaths.TestFilePaths.testFileDir;
        File file = new File(parent + fileName);
        if (!file.exists()) {
            file = ensureFile(parent, fileName);
        }
        writeFile(file, content);
    }

    /**
     * Reads the id file only while the cache is null; after loadAll or clearChannel it returns the
     * cached string.
     */
    public static String getDeviceId() {
        if (!enabled){
            return "";
        }

        if (cachedDeviceId == null) {
            cachedDeviceId = readIdForKey(ToolManager.getConfig().getAndroidIdKey());
        }
        return cachedDeviceId;
    }


    /**
     * Returns "" for a missing file, which the getters then cache.
     */
    private static String readFile(String fileName) {
        File file = new File(StoragePaths.TestFilePaths.testFileDir + fileName);
        if (!file.exists()) {
            return "";
        }

        return readFileContent(file);
    }

    public static void setHost(Context context, String host) {
        if (!enabled){
            return;
        }
        saveToFile(context, hostInfoFileName, host);
        HostInfoStore.host = host;
    }

    /**
     * Sets the private sId field of AndroidIdUtils through reflection on a fresh instance; an
     * empty id leaves it unchanged, and a missing field or an access failure is printed and
     * ignored.
     */
    public static void setAndroidIdField(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            AndroidIdUtils androidIdUtils = new AndroidIdUtils();
            Field declaredField = AndroidIdUtils.class.getDeclaredField("sId");
            declaredField.setAccessible(true);
            declaredField.set(androidIdUtils, id);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String getWebHost() {
        if (!enabled){
            return "";
        }
        if (webHost == null) {
            webHost = readFile(webHostInfoFileName);
        }
        return webHost;
    }

    public static void setWebHost(Context context, String webHost) {
        if (!enabled){
            return;
        }
        saveToFile(context, webHostInfoFileName, webHost);
        HostInfoStore.webHost = webHost;
    }

    public static String getChannel() {
        if (!enabled){
            return "";
        }
        if (channel == null) {
            channel = readFile(channelInfoFileName);
        }
        return channel;
    }

    public static String getHost() {
        if (!enabled){
            return "";
        }
        if (host == null) {
            host = readFile(hostInfoFileName);
        }
        return host;
    }

    /**
     * Sets the private netMode field on the SDK params object through reflection; loadAll passes 0
     * in test mode and 1 otherwise.
     */
    public static void setNetMode(int netMode) {
        try {
            SceneAdParams params = SceneAdSdk.getParams();
            Field field = params.getClass().getDeclaredField("netMode");
            field.setAccessible(true);
            field.set(params, netMode);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in 1024-char chunks; each read replaces content with just the chars read, so the
     * result is the last chunk, and a file under 1024 chars comes back whole.
     */
    private static String readFileContent(File file) {
        String content = "";
        try {
            FileReader reader = new FileReader(file.getAbsolutePath());
            char[] chars = new char[1024];
            int read;
            while ((read = reader.read(chars)) != -1) {
                content = new String(chars, 0, read);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
