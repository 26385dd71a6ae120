/*
 * Reads the mapping file for a URL on a new thread, parses it as a JSON array and posts it to the
 * given Handler, so the caller gets the result on the handler's thread. A successful message
 * carries action in what and position in arg1.
 */
package com.pribenix.baseplayer.widget;

import android.os.Handler;
import android.os.Message;

import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Utils;

import org.json.JSONArray;

public class ReadMapFile {
    /**
     * Values for Message.what; CURRENT_PLAY_ACTION is also what reaches the handler when reading
     * or parsing fails.
     */
    static public final int CURRENT_PLAY_ACTION = 0x0;
    static public final int CURRENT_CHANGE_ACTION = 0x1;

    static public void readMapping(String url, final Handler handler, final int action,final int position) {
        Thread mappingT = new Thread() {
            @Override
            public void run() {
                super.run();
                final Message message = Message.obtain();
                try {
                    String mappingJson = Utils.ReadTxtFile(FileUtils.getMapUrlFilePathByType(url));
                    // An empty file sends a message with null obj, what left at 0 (equal to
                    // CURRENT_PLAY_ACTION), and no position.
                    if ("".equals(mappingJson)) {
                        message.obj = null;
                        handler.sendMessage(message);
                        return;
                    }
                    message.obj = new JSONArray(mappingJson);
                    message.what = action;
                    message.arg1 = position;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = null;
                    // A new empty message is sent, so the handler sees null obj and
                    // CURRENT_PLAY_ACTION whatever action was asked for.
                    handler.sendEmptyMessage(CURRENT_PLAY_ACTION);
                }
                LogUtils.i("ReadMapFile", "ReadTxtFile = catch");
            }
        };
        mappingT.start();
    }

}
