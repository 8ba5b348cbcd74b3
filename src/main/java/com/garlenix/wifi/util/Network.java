/*
 * Utility methods for network and file work: reading received-byte counters to compute a download
 * rate, formatting KB/s values, fetching a CRM record by ICCID asynchronously and saving its name
 * to preferences, timing a test download, and deleting files or directories under the app's
 * external files directory. getNetSpeed keeps its previous reading in two static fields, so each
 * call measures the interval since the one before. checkNetSpeed writes its test file into the
 * external files directory and removes it through DeleteFolder, which hands off to deleteFile or
 * the recursive deleteDirectory.
 */
package com.garlenix.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.util.Log;

import com.garlenix.wifi.MyApplication;
import com.garlenix.wifi.bean.DaRenBean;
import com.garlenix.wifi.network.RetrofitFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Network {
    /**
     * The received-KB counter and wall-clock millis from the previous getNetSpeed call. Both start
     * at 0, so the first call's result is not a rate over a real interval.
     */
    public static long lastTotalRxBytes = 0;
    public static long lastTimeStamp = 0;
    /**
     * Looks up a fixed package name rather than this context's own package. Returns -1 when the
     * lookup throws, for example if that package is not installed.
     */
    public static int getAppUid() {//获取应用程序的UID
        int uid = -1;
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        try {

            ApplicationInfo pi = pm.getApplicationInfo("com.garlenix.gexingshangwang",
                    PackageManager.GET_META_DATA);
            uid = pi.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * Rate in KB/s is the KB received since the last call times 1000, divided by the elapsed
     * millis. For example, 300 KB over 2000 ms gives 300 * 1000 / 2000 = 150. The current reading
     * then replaces the stored one.
     */
    public static int getNetSpeed(int uid) {//网速
        long nowTotalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Log.d("TAG", "getNetSpeed: "+lastTotalRxBytes);
        Log.d("TAG", "getNetSpeed: "+lastTimeStamp);
        return (int) speed;
    }

    public static long getTotalRxBytes(int uid) {
        // Returns the device-wide received total in KB, not a per-uid count. The uid only decides
        // support, and 0 is returned when per-uid stats are unsupported.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }


    /**
     * Input is in KB/s. Above 1024 the remainder in tenths of a megabyte gives the decimal, e.g.
     * 1536 gives 1 and 512 * 10 / 1024 = 5, so "1.5m/s". Exactly 1024 stays "1024kb/s".
     */
    public static String speedFormat(int speed) {
        String s;
        if (speed > 1024) {//kb/s
            int speedMB = speed / 1024;
            int speedKB = speed - speedMB * 1024;
            s = speedMB + "." + (speedKB * 10 / 1024) + "m/s";
        } else {
            s = speed + "kb/s";
        }
        return s;
    }

    /**
     * Enqueues the request and returns at once, with the base URL taken from the crm.url system
     * property or its fallback. The callback later stores the returned item's name under "daren"
     * in the private "user" preferences.
     */
    public static void shuolangdaren(String iccid, Context context) {
        String url = System.getProperty("crm.url", "https://crm.example") + "/api/crms/sale/detail/iccid/" + iccid;

        RetrofitFactory.getQuickApi().getShuoLangDaRen(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-200 responses are ignored. If parsing fails, parseJson yields null and the
                // following dereference throws. The catch swallows that exception, so the stored
                // value stays unchanged.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            DaRenBean daRenBean = ParseUtils.parseJson(response.body().string(), DaRenBean.class);
                            Log.d("TAG", "darenonResponse: " + daRenBean.getData().getItem().getName());

                            SharedPreferences loginShared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = loginShared.edit();
                            edit.putString("daren", daRenBean.getData().getItem().getName());
                            edit.apply();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "onResponse: " + t);
            }
        });


    }

    /**
     * 测试网速 20s/次
     */
    public static float checkNetSpeed(Context context, String downloadUrl) {
        // Returns KB/s as whole KB divided by whole seconds, so 4096 KB in 8 s gives 512.0; the
        // division is done on integers before the float cast. Returns 0 when the content length is
        // unknown or not positive, or when the response code is 400 or above. It also returns 0
        // when start and end fall in the same whole second, or when an exception leaves endTime at
        // 0 so the elapsed time is negative.
        float speed = 0;
        File dir = context.getExternalFilesDir(null);
        File test1 = new File(dir, "test1.apk");
        HttpURLConnection conn = null;
        FileOutputStream output = null;
        InputStream input = null;
        int fileLength = 0;
        long startTime = 0, endTime = 0;
        try {//链接网络
            URL urlPath = new URL(downloadUrl);
            conn = (HttpURLConnection) urlPath.openConnection();
            //获得文件大小
            fileLength = conn.getContentLength();

            if (fileLength <= 0) {
                Log.d("TAG", "fileLength <= 0");
                return 0;
            }
            //开始时间
            startTime = SystemClock.uptimeMillis() / 1000;
            input = conn.getInputStream();
            output = new FileOutputStream(test1);
            byte[] bytes = new byte[256];
            conn.connect();
            if (conn.getResponseCode() >= 400) {
                Log.d("TAG", "conn.getResponseCode() = " + conn.getResponseCode());
                return 0;
            } else {
                while (input != null) {
                    int byteCount = input.read(bytes);
                    if (byteCount <= 0) {
                        break;
                    }
                    output.write(bytes, 0, byteCount);
                    // Caps the download at about 20 seconds. Partial data still counts, because
                    // the rate uses the bytes actually written.
                    if ((SystemClock.uptimeMillis() / 1000 - startTime) >= 20) {
                        //如果超过20s直接跳出循环
                        break;
                    }
                }
            }
            endTime = SystemClock.uptimeMillis() / 1000;
            Log.d("TAG", "endTime = " + endTime);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("TAG", "error message : " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The size is read from the file on disk after the finally block has closed the streams.
        // The file is then removed before the rate is computed.
        long downLength = test1.length();
        long downLengthKB = downLength / 1024;
        Log.d("TAG", "downLength : " + downLengthKB / 1024);
        DeleteFolder(context, "test1.apk");
        Log.d("TAG", "fileLength" + (fileLength / 1024 / 1024));
        long spendTime = endTime - startTime;
        Log.d("TAG", "spend time" + spendTime);
        if (spendTime > 0) {
            speed = (float) (downLengthKB / spendTime);
        }

        return speed;
    }


    /**
     * 删除单个文件
     */
    public static boolean deleteFile(Context context, String filePath) {
        // filePath is resolved relative to the app's external files directory. Returns false
        // without deleting when the path names a directory or nothing.
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, filePath);
        if (file.isFile() && file.exists()) {
            Log.d("TAG", "DeleteFolder: 文件删除");
            return file.delete();
        } else {
            Log.d("TAG", "DeleteFolder: 文件未删除" + file.isFile() + file.exists());
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(Context context, String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator))
            filePath = filePath + File.separator;
        // Child paths are built as this relative path plus the child's name. For example, "cache"
        // becomes "cache/" and its file "a.txt" is passed on as "cache/a.txt", so recursion stays
        // under the same base directory.
        File dir = context.getExternalFilesDir(null);
        File mFile = new File(dir, filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!mFile.exists() || !mFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = mFile.listFiles();
        // Stops at the first child that fails to delete and returns false, leaving the remaining
        // children and this directory in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(context, filePath + files[i].getName());
                if (!flag) {
                    break;
                }
            } //删除子目录
            else {
                flag = deleteDirectory(context, filePath + files[i].getName());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (mFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件或目录
     */
    public static boolean DeleteFolder(Context context, String folderPath) {
        // Chooses a method by what the path names under the external files directory. A missing
        // path returns false.
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, folderPath);
        if (!file.exists()) {
            Log.d("TAG", "DeleteFolder: 文件不存在");
            return false;
        }
        //表示文件
        else if (file.isFile()) {
            Log.d("TAG", "DeleteFolder: 文件存在1");
            // 为文件时调用删除文件方法
            return deleteFile(context, folderPath);
        }
        //表示目录
        else {
            Log.d("TAG", "DeleteFolder: 文件存在2");
            // 为目录时调用删除目录方法
            return deleteDirectory(context, folderPath);
        }
    }
}
