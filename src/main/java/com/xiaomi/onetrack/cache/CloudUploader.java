/*
 * Uploads stored events in batches. dispatchUpload passes a request to a handler on a dedicated
 * HandlerThread, and uploadPendingEvents repeatedly takes a batch from EventStore, sends it and
 * deletes the sent rows. Each batch is serialized to JSON, GZIP-compressed, encrypted by AesCipher
 * with the first key from the crypto ConfigManager, and posted to the URL from the util
 * ConfigManager. The server's JSON reply decides success, and a code of -3 clears the crypto
 * configuration instead. One instance, built on first use through SingletonHolder, owns the worker
 * thread, which its constructor starts.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.KeyConverter;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.db.EventUploader;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.TextDecoder;

/**
 * 该类用于事件上传任务管理
 * <p>
 * 内部封装多线程上传逻辑，处理数据压缩、加密、上报以及响应的解析
 */

/**
 * 事件上传器
 * 
 * 功能：
 * 1. 从数据库查询事件
 * 2. JSON 序列化
 * 3. GZIP 压缩
 * 4. 加密
 * 5. HTTP 上传
 * 6. 解析响应
 * 7. 处理特殊返回码（清除配置）
 */
public class CloudUploader {
    /**
     * Handler bound to the worker thread's looper; it is assigned in the constructor through
     * startWorkerThread and read under this object's lock by dispatchUpload.
     */
    private RetryHandler workerHandler;
    public static final String tagUploadStart = null;
    public static final String tagUploadResult = null;
    public static final String tagUploadError = null;
    private static final String tagQueue = null;
    private static final String tagSend = null;
    private static final String tagRetry = null;

    /**
     * 将事件上传任务交给工作线程的处理器调度
     * 
     * @param type          上传类型
     * @param needImmediate 是否要求立即上传
     */
    public synchronized void dispatchUpload(int type, boolean needImmediate) {
        // The handler is created during construction, so this branch logs instead of scheduling
        // only when it is absent.
        if (workerHandler != null) {
            workerHandler.schedule(type, needImmediate);
        } else {
            Logger2.error(StringDecoder.timer(new byte[]{}, 181), StringDecoder.timer(new byte[]{}, 139));
        }
    }

    /**
     * 实际执行事件上传过程的方法，直至没有待处理的事件为止
     * 
     * @param type 上传类型，查询时只取优先级不高于它的事件
     * @return true：本次上传结束，false：上传失败
     */
    public boolean uploadPendingEvents(int type) {
        Logger2.info(StringDecoder.timer(new byte[]{}, 71), StringDecoder.timer(new byte[]{}, 68));
        while (true) {
            // 从数据库中查询一批事件记录
            EventBatch batch = EventStore.getInstance().queryEvents(type);
            // A null batch means nothing of this type is left to send. The loop's other exits are
            // a failed send, a failed delete and a batch reporting no more rows.
            if (batch == null) {
                // 数据已清空，无需后续上传
                Logger2.info(TextDecoder.expectedKey(new byte[]{}, 51), StringDecoder.timer(new byte[]{}, 0) + type);
                return true;
            }
            
            // The ids are taken from the same batch that is sent, so the delete below targets the
            // uploaded rows.
            ArrayList<Long> oldIds = batch.ids;
            // 执行网络请求，上传事件数据
            boolean sendSuccess = sendRequest(batch.events);
            Logger2.info(TextDecoder.expectedKey(new byte[]{}, 150), TextDecoder.expectedKey(new byte[]{}, 102) + sendSuccess);
            // Nothing is deleted on failure, so the batch stays in the store.
            if (!sendSuccess) {
                // 上传失败，通知外层
                return false;
            }
            
            // 根据上传成功的事件在数据库中的编号，将这些事件全部从数据库中删除
            int deleted = EventStore.getInstance().deleteByIds(oldIds);
            // Stopping here keeps the loop from running again on rows that stayed in the store
            // after a successful send.
            if (deleted == 0) {
                // 网络请求成功，但记录删除失败：记录错误并结束本次上传
                Logger2.error(StringDecoder.timer(new byte[]{}, 255), TextDecoder.expectedKey(new byte[]{}, 95), new Throwable());
                return true;
            }
            
            // 根据最后的查询结果，判定是否已经没有新的数据了
            if (!batch.hasMore) {
                Logger2.info(StringDecoder.timer(new byte[]{}, 229), StringDecoder.timer(new byte[]{}, 142) + type);
                return true;
            }
        }
    }

    /**
     * 启动消息循环队列，用于处理上传调度
     */
    private void startWorkerThread() {
        HandlerThread thread = new HandlerThread(TextDecoder.expectedKey(new byte[]{}, 124));
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is never
        // built on a null looper.
        Looper workerLooper = thread.getLooper();
        workerHandler = new RetryHandler(workerLooper);
    }

    /**
     * 执行网络请求，上传事件列表，并解析响应结果
     * 
     * @param events 欲上传的多个事件组成的列表
     * @return true：上传成功，false：上传失败
     */
    private boolean sendRequest(JSONArray events) {
        try {
            // 获取服务器地址
            String url = ConfigManager.getInstance().getUrl();
            
            // 序列化得到 JSON 字符串
            String event = events.toString();
            Logger2.info(TextDecoder.expectedKey(new byte[]{}, 4), StringDecoder.timer(new byte[]{}, 74) + event);
            
            // 先经过 GZIP 压缩，再加密
            byte[] compressedEvents = gzipCompress(event);
            // If compression failed, encryptPayload returns null and the length read on the next
            // line throws, which the catch turns into a false result.
            byte[] encryptedEvents = encryptPayload(compressedEvents);
            Logger2.info(StringDecoder.timer(new byte[]{}, 12), TextDecoder.expectedKey(new byte[]{}, 152) + event.length() + StringDecoder.timer(new byte[]{}, 169) + encryptedEvents.length);
            
            // 上传事件到服务器
            String response = HttpUtil.sendBytes(url, encryptedEvents);
            Logger2.info(StringDecoder.timer(new byte[]{80, 69, 119, 103, 84, 121, 53, 75, 76, 49, 48, 89, 100, 104, 70, 52, 70, 110, 77, 61, 10}, 105), StringDecoder.timer(new byte[]{}, 205) + response);
            
            // An empty or null reply falls through and counts as a failed upload.
            if (!TextUtils.isEmpty(response)) {
                // 服务器已返回应答内容，此时解析应答内容
                return handleServerResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 82), TextDecoder.expectedKey(new byte[]{}, 169), e);
        }
        return false;
    }

    /**
     * 解析服务器返回的结果
     * 
     * @param response 服务器的应答内容
     * @return true：成功将事件记录上传，false：上传失败
     */
    private boolean handleServerResponse(String response) {
        boolean result = false;
        try {
            JSONObject jsonResp = new JSONObject(response);
            // optInt returns 0 when the field is missing or not numeric, so such a reply takes the
            // success branch.
            int code = jsonResp.optInt(TextDecoder.expectedKey(new byte[]{}, 188));
            
            if (code == 0) {
                // 成功上传了一批事件
                Logger2.info(StringDecoder.timer(new byte[]{}, 72), StringDecoder.timer(new byte[]{}, 15));
                // The whole parsed reply is handed to EventUploader for further processing.
                EventUploader.submitObject(jsonResp);
                result = true;
            } else if (code == -3) {
                // 返回码为 -3 时清除配置
                Logger2.error(TextDecoder.expectedKey(new byte[]{}, 10), StringDecoder.timer(new byte[]{}, 252));
                // This is the crypto ConfigManager that supplies the encryption key, not the one
                // that supplies the URL. The result stays false, so the caller keeps the batch.
                com.xiaomi.onetrack.crypto.ConfigManager manager = com.xiaomi.onetrack.crypto.ConfigManager.getInstance();
                manager.clear();
            } else {
                // 其他返回码仅在日志中记录
                Logger2.error(StringDecoder.timer(new byte[]{}, 67), TextDecoder.expectedKey(new byte[]{}, 26) + code);
            }
        } catch (Exception e) {
            Logger2.error(TextDecoder.expectedKey(new byte[]{}, 125), StringDecoder.timer(new byte[]{}, 44), e);
        }
        
        return result;
    }

    /**
     * 给数据执行 GZIP 压缩
     * 
     * @param text 需要压缩的原始字符串
     * @return 压缩结果（字节数组形式），失败时为 null
     */
    private static byte[] gzipCompress(String text) {
        byte[] result = null;
        ByteArrayOutputStream gzipOutByte = null;
        GZIPOutputStream gzipout = null;
        try {
            // The buffer starts at the uncompressed byte length and still grows if the compressed
            // output is larger.
            gzipOutByte = new ByteArrayOutputStream(text.getBytes(TextDecoder.expectedKey(new byte[]{}, 112)).length);
            gzipout = new GZIPOutputStream(gzipOutByte);
            gzipout.write(text.getBytes(StringDecoder.timer(new byte[]{}, 23)));
            // finish writes the remaining deflate data and the GZIP trailer into the buffer.
            // Without it, toByteArray would return an incomplete stream.
            gzipout.finish();
            result = gzipOutByte.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 64), TextDecoder.expectedKey(new byte[]{}, 152) + e.toString());
        } finally {
            IoUtils.close(gzipOutByte);
            IoUtils.close(gzipout);
        }
        return result;
    }

    /**
     * 使用加密密钥，对字节序列加密
     * 
     * @param payload 经编码的字节序列数据
     * @return 对参数数据加密后的结果，上传到服务器的均为这些数据
     */
    private byte[] encryptPayload(byte[] payload) {
        if (payload == null) {
            Logger2.error(StringDecoder.timer(new byte[]{}, 231), TextDecoder.expectedKey(new byte[]{}, 56));
            return null;
        }
        com.xiaomi.onetrack.crypto.ConfigManager keyManager = com.xiaomi.onetrack.crypto.ConfigManager.getInstance();
        // 从配置管理器中获取密钥材料进行加密
        return AesCipher.encrypt(payload, KeyConverter.toBytes(keyManager.getKeys()[0]));
    }

    /**
     * 单例模式辅助类
     */
    public static class SingletonHolder {
        /**
         * Constructed once, when the holder class is initialized on the first getInstance call, so
         * the worker thread starts at that point.
         */
        private static final CloudUploader INSTANCE = new CloudUploader(null);

        private SingletonHolder() {
        }
        
        public static CloudUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 通过标记参数调用私有构造
     */
    public CloudUploader(ConstructorMarker marker) {
        // The marker argument is ignored; it only gives the holder a public route to the private
        // constructor, which starts the worker thread.
        this();
    }

    /**
     * 私有构造，启动工作线程
     */
    private CloudUploader() {
        startWorkerThread();
    }

    /**
     * @return 单例实例
     */
    public static CloudUploader getInstance() {
        // Delegates to the holder so the instance is created on first use rather than when
        // CloudUploader itself is loaded.
        return SingletonHolder.getInstance();
    }
}
