/*
 * Samples the accelerometer in batches of ten readings and hands each batch to a
 * DeviceInfoCollector.SensorDataListener as a string map holding x, y and z arrays plus a rate,
 * then pauses for a minute before sampling again. startCollecting clears the buffers and registers
 * the sensor listener. onSensorChanged fills the buffers and, once a batch is delivered, calls
 * stopCollecting(false), which unregisters the listener and posts a restart to the shared
 * main-thread handler. stopCollecting(true) cancels pending restarts instead.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import device.DeviceInfoCollector;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccelerometerCollector {

    public SensorManager sensorManager;
    public Sensor sensor;

    /**
     * The singleton is created by getInstance with double-checked locking on instanceLock; the
     * first caller's Context supplies the SensorManager, and later contexts are ignored.
     */
    public static AccelerometerCollector instance = null;
    public final static byte[] instanceLock = new byte[0];

    /**
     * Wall-clock milliseconds of the last delivered batch; a new batch is delivered only when more
     * than 1000 ms have passed since then.
     */
    public long lastUploadTime = 0L;
    public List<String> xValues = new ArrayList<>();
    public List<String> yValues = new ArrayList<>();
    public List<String> zValues = new ArrayList<>();
    /**
     * Timestamp of the previous reading, converted from sensor nanoseconds to milliseconds.
     */
    public long lastTimestampMillis = 0;
    public HashMap<String, String> resultMap = new HashMap<>();
    public boolean collecting = false;
    public DeviceInfoCollector.SensorDataListener listener;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AccelerometerCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AccelerometerCollector(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any failure leaves sensorManager null, and start and stop then skip the sensor calls; sensor
     * is null when the device has no accelerometer.
     */
    public AccelerometerCollector(Context context) {
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e) {
        }
    }


    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (!collecting) {
                return;
            }
            try {
                xValues.add(String.valueOf(sensorEvent.values[0]));
                yValues.add(String.valueOf(sensorEvent.values[1]));
                zValues.add(String.valueOf(sensorEvent.values[2]));
                if (xValues.size() == 10) {
                    long nowTime = System.currentTimeMillis();
                    if ((nowTime - lastUploadTime) > 1000) {
                        long timestampMillis = (sensorEvent.timestamp / 1000000);
                        // rate is the gap between the tenth reading and the one before it; for
                        // example, timestamps 5,020,000,000 ns and 5,000,000,000 ns give 5020 −
                        // 5000 = "20".
                        resultMap.put("rate", timestampMillis - lastTimestampMillis + "");
                        // The JSON round trip produces array text such as ["0.12","9.81",...],
                        // with each value kept as a quoted string.
                        resultMap.put("x", JSON.parseArray(JSON.toJSONString(xValues)).toString());
                        resultMap.put("y", JSON.parseArray(JSON.toJSONString(yValues)).toString());
                        resultMap.put("z", JSON.parseArray(JSON.toJSONString(zValues)).toString());
                        if (listener != null) {
                            listener.onSensorData(resultMap);
                        }
                        // The buffers and resultMap are cleared right after the listener returns,
                        // so a listener that keeps the map must copy it first.
                        lastUploadTime = System.currentTimeMillis();
                        xValues.clear();
                        yValues.clear();
                        zValues.clear();
                        resultMap.clear();
                        // Unregisters the sensor and schedules a restart one minute later.
                        stopCollecting(false);
                    }
                }
                // Updated on every recorded reading, so rate always measures the interval between
                // two consecutive events.
                lastTimestampMillis = sensorEvent.timestamp / 1000000;
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    public void startCollecting(DeviceInfoCollector.SensorDataListener listener) {
        xValues.clear();
        yValues.clear();
        zValues.clear();
        resultMap.clear();
        this.listener = listener;
        if (sensorManager != null) {
            // SENSOR_DELAY_UI sets how often readings arrive, and therefore how fast a batch of
            // ten fills up.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopCollecting(boolean isModuleDestruction) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }

        if (isModuleDestruction) {
            // A null token removes every callback and message on this static handler, which
            // cancels the pending one-minute restart.
            mainHandler.removeCallbacksAndMessages(null);
        } else {
            if (mainHandler != null) {
                // 一分钟后重新开始采集
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The restart reuses the listener from the previous start.
                        startCollecting(listener);
                    }
                }, 60000);
            }
        }
    }
}
