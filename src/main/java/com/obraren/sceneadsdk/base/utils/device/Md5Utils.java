package com.obraren.sceneadsdk.base.utils.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {
    /*
     * 用十六进制表示MD5生成的密文
     */
    private final static String[] hexDigits = {com.zensaza.app.StringCipher.decrypt("AQ=="), com.zensaza.app.StringCipher.decrypt("AA=="), com.zensaza.app.StringCipher.decrypt("Aw=="), com.zensaza.app.StringCipher.decrypt("Ag=="),
            com.zensaza.app.StringCipher.decrypt("BQ=="), com.zensaza.app.StringCipher.decrypt("BA=="), com.zensaza.app.StringCipher.decrypt("Bw=="), com.zensaza.app.StringCipher.decrypt("Bg=="), com.zensaza.app.StringCipher.decrypt("CQ=="), com.zensaza.app.StringCipher.decrypt("CA=="), com.zensaza.app.StringCipher.decrypt("UA=="), com.zensaza.app.StringCipher.decrypt("Uw=="),
            com.zensaza.app.StringCipher.decrypt("Ug=="), com.zensaza.app.StringCipher.decrypt("VQ=="), com.zensaza.app.StringCipher.decrypt("VA=="), com.zensaza.app.StringCipher.decrypt("Vw==")};

    /**
     * 计算MD5加密
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(com.zensaza.app.StringCipher.decrypt("fHcB"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHexString(b[i]));
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * 计算文件的MD5摘要
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(com.zensaza.app.StringCipher.decrypt("fHcB"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
