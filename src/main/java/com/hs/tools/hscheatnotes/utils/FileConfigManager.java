/*
 * Keeps a small tree of folders and plain-text files on external storage and reads or writes whole
 * files as strings. init builds three nested folders and creates four empty files in the
 * second-level folder. The read and write methods return early when their file is missing, so they
 * only act once init has created it. The path getters only build location strings for the database
 * folder and two count files. Errors are logged through LogManager and swallowed, so callers get
 * an empty string or no effect instead of an exception.
 */
package com.hs.tools.hscheatnotes.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.hs.tools.hscheatnotes.constant.Constant;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 文件内容管理
 *
 */
public class FileConfigManager {

    /**
     * Each folder path nests inside the one before it, and all are appended to the external
     * storage root at call time.
     */
    private static final String LEVEL1_FOLDER_PATH = "/hstools"; //一级目录
    private static final String LEVEL2_FOLDER_PATH = "/hstools/hscheatnotes"; //二级目录
    private static final String LEVEL3_FOLDER_PATH = "/hstools/hscheatnotes/dbdata"; //三级目录
    /**
     * The four file names below all resolve inside the second-level folder, not the dbdata folder.
     */
    private static final String CONFIG_FILE_NAME =  "config.txt"; //配置文件
    private static final String DEVICE_INFO_NAME =  "deviceinfo.txt"; //设备文件
    private static final String NOTE_NUM_FILE_NAME =  "notenum.txt"; //便签数量文件
    private static final String NOTE_RECY_FILE_NAME =  "noterecy.txt"; //便签回收数量文件

    private static FileConfigManager instance;

    private FileConfigManager(){
    }

    /**
     * Creates the single shared instance lazily; the second null check inside the class lock keeps
     * two racing threads from both constructing it.
     */
    public static FileConfigManager getInstance(){
        if(instance == null){
            synchronized (FileConfigManager.class){
                if(instance == null){
                    instance = new FileConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化文件
     */
    public void init(){
        // One try wraps every step, so an exception at any point skips all remaining folders and
        // files.
        try{
            //检测一级目录
            String path1 = Environment.getExternalStorageDirectory() + LEVEL1_FOLDER_PATH;
            File file1 = new File(path1);
            if(!file1.exists()){
                // mkdir creates just one level and fails if the parent is missing, which is why
                // the folders are created outermost first; its boolean result is ignored.
                file1.mkdir();
            }
            //检测二级目录
            String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
            File file2 = new File(path2);
            if(!file2.exists()){
                file2.mkdir();
            }
            //检测三级目录
            String path3 = Environment.getExternalStorageDirectory() + LEVEL3_FOLDER_PATH;
            File file3 = new File(path3);
            if(!file3.exists()){
                file3.mkdir();
            }
            //检测配置文件
            File file4 = new File(path2, CONFIG_FILE_NAME);
            if(!file4.exists()){
                // createNewFile makes an empty file; an existing file is left untouched, so init
                // can be called repeatedly without losing content.
                file4.createNewFile();
            }
            //检测设备信息文件
            File file5 = new File(path2, DEVICE_INFO_NAME);
            if(!file5.exists()){
                file5.createNewFile();
            }
            //检测便签数量文件
            File file6 = new File(path2, NOTE_NUM_FILE_NAME);
            if(!file6.exists()){
                file6.createNewFile();
            }
            //检测便签回收数量文件
            File file7 = new File(path2, NOTE_RECY_FILE_NAME);
            if(!file7.exists()){
                file7.createNewFile();
            }
        }catch(Exception e){
            LogManager.i("文件信息配置", "失败");
        }
    }

    /**
     * Returns the whole config file as one string, or an empty string if the file is missing or
     * the read fails.
     */
    public String getUnlockConfigText(){
        //检测二级目录
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        File file = new File(path2, CONFIG_FILE_NAME);
        if(!file.exists()){
            LogManager.i("读取文件信息", "文件不存在");
            return "";
        }

        String result = "";
        FileInputStream fileInputStream =null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader=null;
        StringBuffer stringBuffer = new StringBuffer();
        try{
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            // The first line is appended without a prefix and each later line gets a leading
            // newline, so line breaks are rebuilt between lines but a trailing one is dropped: a
            // file holding "a\nb\n" yields "a\nb".
            stringBuffer.append(bufferedReader.readLine());
            while (true){
                line = bufferedReader.readLine();
                if(line != null){
                    stringBuffer.append("\n" + line);
                }else{
                    break;
                }
            }
            // The streams are closed here and again in finally; closing an already closed stream
            // has no effect, so the second close is harmless.
            bufferedReader.close();
            inputStreamReader.close();
            fileInputStream.close();
            if(stringBuffer.toString() != null){
                result = stringBuffer.toString();
            }
        }catch(Exception e){
            LogManager.i("读取文件信息", "失败");
        }finally{
            try{
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                if(inputStreamReader != null){
                    inputStreamReader.close();
                }
                if(fileInputStream != null){
                    fileInputStream.close();
                }
            }catch(Exception e){
                LogManager.i("读取文件信息", "失败");
                // A failure while closing discards whatever was read, so the caller gets an empty
                // string.
                result = "";
            }
        }

        return result;
    }

    /**
     * Replaces the config file's content with the given text; null or empty text is ignored, so
     * this method cannot clear the file.
     */
    public void setUnlockConfigText(String configText){
        if(configText == null || TextUtils.equals("", configText)){
            LogManager.i("设置文件信息", "文本为空");
            return;
        }

        //检测二级目录
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        File file = new File(path2, CONFIG_FILE_NAME);
        // The file is not created here; if init has not made it, the write is skipped.
        if(!file.exists()){
            LogManager.i("设置文件信息", "文件不存在");
            return;
        }

        FileOutputStream fileOutputStream =null;
        BufferedOutputStream bufferedOutputStream = null;
        try{
            // Opening without append mode truncates the file, so the new text fully replaces the
            // old.
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // getBytes uses the platform default charset, matching the InputStreamReader default
            // used when reading back.
            bufferedOutputStream.write(configText.getBytes());
            bufferedOutputStream.close();
            fileOutputStream.close();
        }catch(Exception e){
            LogManager.i("设置文件信息", "失败");
        }finally{
            try{
                if(bufferedOutputStream != null){
                    bufferedOutputStream.close();
                }
                if(fileOutputStream != null){
                    fileOutputStream.close();
                }
            }catch(Exception e){
                LogManager.i("设置文件信息", "失败");
            }
        }
    }

    /**
     * Checks only that the path exists, not that it is a directory.
     */
    public boolean isCreateDbDir(){
        File file = new File(Environment.getExternalStorageDirectory() + LEVEL3_FOLDER_PATH);
        if(!file.exists()){
            return false;
        }
        return true;
    }

    public String getDbDirPath(){
        return Environment.getExternalStorageDirectory() + LEVEL3_FOLDER_PATH;
    }

    /**
     * Builds the path string only; the file is neither checked nor created here.
     */
    public String getNoteNumFilePath(){
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        return path2 + "/" + NOTE_NUM_FILE_NAME;
    }

    public String getNoteRecyNumFilePath(){
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        return path2 + "/" + NOTE_RECY_FILE_NAME;
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String name){
        // Only null is rejected; an empty name is still written, leaving just the prefix and
        // hyphen.
        if(name == null){
            return;
        }

        //检测二级目录
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        File file = new File(path2, DEVICE_INFO_NAME);
        if(!file.exists()){
            return;
        }
        // Stored as Constant.DEVICE_NAME, a hyphen, then the name; getDeviceName splits on the
        // first hyphen to get the name back.
        String deviceInfo = Constant.DEVICE_NAME + "-" + name;

        FileOutputStream fileOutputStream =null;
        BufferedOutputStream bufferedOutputStream = null;
        try{
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(deviceInfo.getBytes());
            // A line separator ends the record; readLine strips it again when the file is read
            // back.
            bufferedOutputStream.write(System.getProperty("line.separator").getBytes());
            bufferedOutputStream.close();
            fileOutputStream.close();
        }catch(Exception e){
            LogManager.dbInfo("", "设备信息设置失败!");
        }finally{
            try{
                if(bufferedOutputStream != null){
                    bufferedOutputStream.close();
                }
                if(fileOutputStream != null){
                    fileOutputStream.close();
                }
            }catch(Exception e){
                LogManager.dbInfo("", "设备信息设置失败!");
            }
        }
    }

    /**
     * 获取设备名字
     */
    public String getDeviceName(){
        //检测二级目录
        String path2 = Environment.getExternalStorageDirectory() + LEVEL2_FOLDER_PATH;
        File file = new File(path2, DEVICE_INFO_NAME);
        if(!file.exists()){
            LogManager.i("读取设备信息", "文件不存在");
            return "";
        }

        String result = "";
        FileInputStream fileInputStream =null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader=null;
        StringBuffer stringBuffer = new StringBuffer();
        try{
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            stringBuffer.append(bufferedReader.readLine());
            while (true){
                line = bufferedReader.readLine();
                if(line != null){
                    stringBuffer.append("\n" + line);
                }else{
                    break;
                }
            }
            bufferedReader.close();
            inputStreamReader.close();
            fileInputStream.close();
            // Splitting with limit 2 cuts at the first hyphen only, so hyphens inside the name
            // survive: the line "P-my-phone" gives "my-phone". A line with no hyphen has no second
            // element, the index throws, and the catch leaves result empty.
            result = stringBuffer.toString().split("-", 2)[1];
        }catch(Exception e){
            LogManager.i("读取设备信息", "失败");
        }finally{
            try{
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                if(inputStreamReader != null){
                    inputStreamReader.close();
                }
                if(fileInputStream != null){
                    fileInputStream.close();
                }
            }catch(Exception e){
                LogManager.i("读取设备信息", "失败");
                // A close failure resets the result, so a name read successfully can still come
                // back empty.
                result = "";
            }
        }

        return result;
    }
}
