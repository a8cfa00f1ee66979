/*
 * File cache keyed by strings. Each key's file holds an expiry time in epoch ms on its first line
 * (0 for none) and the value after it. get returns a shared instance, which is rebuilt if the
 * cache directory changes. Reading an expired entry deletes its file and returns null.
 */
package com.peltalix.duolasonghuo.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个键一个文件，可设保存的秒数
 */
public class ACache {
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        // Only a different directory makes a new instance; otherwise every caller shares the same
        // one.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        // A deadline of 0 marks an entry that never expires.
        write(key, 0, value);
    }

    public void put(String key, String value, int saveTime) {
        // saveTime is in seconds: 60 gives now plus 60000 ms. Multiplying by 1000L does the math
        // in long, so large values do not overflow int.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    //没有或已过期时返回null
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Only the first newline splits the file, so the value itself may contain newlines.
            int split = content.indexOf('\n');
            long deadline = Long.parseLong(content.substring(0, split));
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            return content.substring(split + 1);
        } catch (IOException e) {
            return null;
        }
    }

    private void write(String key, long deadline, String value) {
        try {
            Files.write(file(key).toPath(), (deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode, so two keys with the same hash share one file and
        // overwrite each other.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
