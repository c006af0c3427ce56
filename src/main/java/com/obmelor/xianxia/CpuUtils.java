package com.obmelor.xianxia;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU信息：型号#核心数。
 */
public class CpuUtils {

    /**
     * The "Hardware" (or x86 "model name") line of /proc/cpuinfo, else Build.HARDWARE, then '#'
     * and the number of cores, for example "Qualcomm Technologies, Inc SM8250#8".
     */
    public static String GetCPU(Context context) {
        String name = Build.HARDWARE;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    name = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
        } catch (IOException e) {
            // keep Build.HARDWARE
        }
        return name + "#" + Runtime.getRuntime().availableProcessors();
    }
}
