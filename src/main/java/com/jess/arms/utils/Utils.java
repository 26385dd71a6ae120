/*
 * Static helpers grouped in one class. They read whole UTF-8 text from assets or a file path, and
 * find the "position" of the entry whose "pts" is nearest a key in a JSON lookup array. They also
 * write logs, open the dialer, hold a process-wide mobile-network flag, and fit a second
 * TextView's line count to the first. The readers return an empty string on failure instead of
 * throwing, and the search reads entries through getJSONObject, which turns a JSONException into
 * null.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Description: 工具类
*/
public class Utils {

    /**
     * Defaults to true; only setSureMobileNet changes it, and isSureMobileNet returns it whatever
     * context is passed.
     */
    private static boolean isSureMobile = true;


    /**
     * 读取assets下的txt文件，返回utf-8 String
     *
     * @param context
     * @param fileNmae 不包括后缀
     * @return
     */
    public static String getAssetsStr(Context context, String fileNmae) {
        String result = "";
        // fileNmae is opened exactly as given, so it must be the full asset path including any
        // extension; try-with-resources closes the stream.
        try (InputStream is = context.getAssets().open(fileNmae)) {
            // available() is taken as the whole size and read in one call, and the result stays ""
            // when open or read throws.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 读取txt文件的内容
     *
     * @param strFilePath 想要读取的文件的路径
     * @return 读取的String
     */
    public static String ReadTxtFile(String strFilePath) {

        File file = new File(strFilePath);
        String content = ""; //文件内容字符串
        //判定文件是否存在
        if (file.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            if (file.exists()) {
                try {
                    InputStream instream = new FileInputStream(file);
                    int length = instream.available();
                    byte[] buffer = new byte[length];

                    instream.read(buffer);

                    content = new String(buffer, "UTF-8");

                    instream.close();//关闭输入流
                } catch (FileNotFoundException e) {
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                }
            } else {
                Log.d("TestFile", "The File doesn't not exist.");
            }

        }
        return content;
    }


    /**
     * 将map中的key按照升序排列
     *
     * @param keys map中key的集合
     * @param map  需要将key取出来升序排列的map
     */
    private static void keySort(List<Long> keys, Map<Long, Long> map) {
        //升序排序
        for (Long key : map.keySet()) {
            keys.add(key);
        }
        // Appends to whatever keys already holds, then sorts the whole list ascending.
        Collections.sort(keys);
    }

    //二分法查找
    public static long BinarysearchKey(JSONArray lookup, long key) {
        // Expects entries sorted ascending by "pts". Null or empty input gives 0, and a single
        // entry skips the loop and returns its own position.
        if (lookup == null || lookup.length() == 0) {
            return 0;
        }
        int low = 0; int high = lookup.length()-1;
        while(low!=high){
            int mid = (high+low)/2; //取中间值
            int d = high - low;
            long l = getJSONObject(lookup,mid).optLong("pts");
            if(key == l){  //若找到，返回
                return  getJSONObject(lookup,mid).optLong("position");
            }
            else if(key > l){ //否则，更新查找域
                // low and high move to mid itself, not past it, so once they are adjacent the loop
                // ends by the d <= 1 break rather than by crossing.
                low = mid;
            }
            else {
                high = mid;
            }
            if(d<=1){
                break;
            }
        }
        long m_2 = getJSONObject(lookup,high).optLong("pts");
      long   m_3 = getJSONObject(lookup,low).optLong("pts");
       long m_5  = m_2-key;
        long m_4 = m_3-key;
       long  rang_ = 1;
        // Picks whichever end is nearer, with ties going to high. For pts 0,10,20,30 and key 12,
        // the range narrows to low 10 and high 20; the distances are 2 and 8, so the position of
        // pts 10 is returned. A key outside the range gets the nearest end.
        if(Math.abs(m_5)>Math.abs(m_4)){
            rang_ = 0;
        }
        long i = getJSONObject(lookup,rang_==1?high:low).optLong("position");
        System.out.println("和要查找的数："+key+"最接近的数："+(rang_==1?m_2:m_3));

        return i;
    }

    private static JSONObject getJSONObject(JSONArray lookup, int i) {
        JSONObject jsonObject = null;
        try {
            jsonObject = lookup.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 打印日志
     *
     * @param log  tag
     * @param text 文字
     */
    public static void print(String log, String text) {
            Log.i(log, text);
    }

    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context start the dialer, and ACTION_DIAL only fills in the
        // number without placing the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isSureMobileNet(Context context) {
        return isSureMobile;
    }

    public static void setSureMobileNet(boolean sure) {
        isSureMobile = sure;
    }

    public static void setMainAndSubor(TextView mainTV,TextView maxTV,String maxString){
        // Posting waits until mainTV is laid out so getLineCount is real. Two lines there leave
        // maxTV one line; anything else allows two.
        mainTV.post(new Runnable() {
            @Override
            public void run() {
                int max = mainTV.getLineCount() == 2?1:2;
                maxTV.setMaxLines(max);
                maxTV.setText(maxString);
            }
        });
    }

}
