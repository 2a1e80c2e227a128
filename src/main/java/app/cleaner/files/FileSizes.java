package app.cleaner.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizes {

    /**
     * 单位换算
     *
     * @param size 文件长度，字节数
     * @return 转换后的文件大小
     */
    public static String formatSize(long size) {
        // "#.00" drops the leading zero below one, e.g. 512 gives ".5KB"? No: 512 gives "512.00B"
        // and 0.5 would print ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        String sizeStr;

        // Zero is returned as "0B" because "#.00" would print ".00".
        if (size == 0)
            return "0B";
        else if (size < 1024)
            sizeStr = format.format((double)size) + "B";
        else if (size < 1048576)
            sizeStr = format.format((double)size / 1024) + "KB";
        else if (size < 1073741824)
            sizeStr = format.format((double)size / 1048576) + "MB";
        else
            sizeStr = format.format((double)size / 1073741824) + "GB";
        return sizeStr;
    }

    /**
     * 获取文件或文件夹大小
     *
     * @param path 文件或文件夹路径
     * @return 文件长度，字节数
     */
    public static long getPathSize(String path) {
        long size = 0;
        File file = new File(path);
        // Missing paths count as zero; any IOException during measuring is printed and the partial
        // total stays 0.
        if (!file.exists()) {
            return 0;
        }
        try {
            if (file.isDirectory()) {
                size = getDirSize(file);
            } else {
                size = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件夹大小
     * 递归方法，将返回结果逐步累加，最终得到文件大小，字节数
     *
     * @return 文件长度，字节数
     * @throws IOException
     */
    public static long getDirSize(File dir) throws IOException {
        long dirSize = 0;
        File[] files = dir.listFiles();
        // listFiles() gives null for a directory that cannot be read
        if (files == null) {
            return 0;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirSize(files[i]);
            } else {
                dirSize += getFileSize(files[i]);
            }
        }
        return dirSize;
    }

    /**
     * 获取文件的大小
     * 调用FileInputStream的通道size()，返回文件的完整长度；读不了的文件记为0
     *
     * @return 文件的大小，字节数
     * @throws IOException
     */
    public static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The channel's size is a long, so files beyond 2 GB are measured exactly.
                size = fis.getChannel().size();
            } catch (IOException e) {
                // One unreadable file counts as 0 and does not end the sum of its folder.
                e.printStackTrace();
            }
        }
        return size;
    }


}
