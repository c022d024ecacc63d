package com.galnolio.device2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bangcle.andJni.JniLib1632994834;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Derives the wlan MAC from a p2p MAC by lowering the first octet by 2.
     */
    public final String deriveWifiMac(String adr) {
        String mac;
        try {
            StringBuffer buf = new StringBuffer();
            String[] adrs = adr.split(":");
            int v1 = Integer.parseInt(adrs[0], 16);
            v1 -= 2;
            adrs[0] = String.format("%02X", v1);
            for (String adr1 : adrs) {
                buf.append(adr1);
                buf.append(':');
            }
            if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
            mac = buf.toString();
        } catch (Exception e) {
            mac = null;
        }
        return mac;
    }

    /**
     * Returns false for empty, "unknown" or placeholder values.
     */
    public final boolean isUsableValue(String value) {
        if (value != null && value.length() > 0) {
            if (value.equals("unknown")) return false;
            for (String useless : PLACEHOLDER_VALUES) {
                if (useless.equals(value)) return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static class StreamGobbler implements Runnable {
        public InputStream inputStream;
        public List<String> lines;
        public Thread thread;

        public StreamGobbler(InputStream inputStream, List<String> lines) {
            this.inputStream = inputStream;
            this.lines = lines;
        }

        public void join() {
            JniLib1632994834.cV(this, 94);
        }

        public void start() {
            JniLib1632994834.cV(this, 95);
        }

        @Override
        public void run() {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = br.readLine()) != null) {
                    if (lines != null) lines.add(line);
                }
            } catch (Exception e) {
            }
        }
    }

    public String getMacAddress() {
        String mac = "unknown";

        for (String buildid : BLACKLISTED_MODELS) {
            if (!Build.MODEL.equals(buildid)) continue;
            else return mac;
        }

        String m1 = null;
        String m2 = null;

        Map<String, String> macs = new HashMap<String, String>();

        // Get MAC from interface
        try {
            for (Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces(); enumeration.hasMoreElements(); ) {
                NetworkInterface networkInterface = enumeration.nextElement();
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null || addr.length == 0) continue;
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                String adr = buf.toString();
                macs.put(networkInterface.getName(), adr);
            }
        } catch (Exception e) {
        }

        // Get MAC from ip link
        List<String> lines = new ArrayList<String>();
        Process terminal = null;
        InputStream stdout = null;
        InputStream stderr = null;
        try {
            terminal = Runtime.getRuntime().exec(new String[]{"ip", "link"});
            stdout = terminal.getInputStream();
            stderr = terminal.getErrorStream();
            StreamGobbler outputGobbler = new StreamGobbler(stdout, lines);
            StreamGobbler errorGobbler = new StreamGobbler(stderr, null);
            outputGobbler.start();
            errorGobbler.start();
            outputGobbler.join();
            errorGobbler.join();
        } catch (Exception e) {
        }
        try {
            if (terminal != null) terminal.waitFor();
        } catch (Exception e) {
        }
        try {
            if (stdout != null) stdout.close();
        } catch (Exception e) {
        }
        try {
            if (stderr != null) stderr.close();
        } catch (Exception e) {
        }

        try {
            // "<index>: <device>: ..." header line, followed by the link line
            Pattern p0 = Pattern.compile("(\\d+):\\s+([\\w]+):.*");
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                Matcher m0 = p0.matcher(line);
                if (!m0.find()) continue;
                String index = m0.group(1);
                String dev = m0.group(2);

                if (++i < lines.size()) {
                    line = lines.get(i);
                    String ether = null;
                    int idx = line.indexOf("link/ether ");
                    if (idx >= 0) {
                        // skip past "link/ether "
                        int i0 = idx + 11;
                        int i1 = line.indexOf(" ", i0);
                        if (i1 > 0) {
                            ether = line.substring(i0, i1);
                        }
                    }
                    if (ether != null) ether = ether.trim();
                    if (ether != null) macs.put(dev, ether.trim());
                }
            }
        } catch (Exception e) {
        }

        try {
            for (String e : macs.keySet()) {
                if (e.startsWith("wlan")) {
                    m1 = macs.get(e);
                } else if (e.startsWith("p2p")) {
                    m2 = macs.get(e);
                }
            }

            if (Build.VERSION.SDK_INT < 28) {
                if (m1 != null) {
                    mac = m1;
                }
            } else {
                if (m1 != null && m2 != null && m1.length() == m2.length() && m1.length() >= 8 && m2.length() >= 8 && m1.substring(3).equals(m2.substring(3))) {
                    mac = m1;
                } else if (m2 != null) {
                    mac = deriveWifiMac(m2);
                }
            }
        } catch (Exception e) {
        }

        if (mac != null) return mac.toLowerCase();
        else return "unknown";
    }

    public static final String[] PLACEHOLDER_VALUES = new String[]{"000000", "00000000", "000000000000000000", "111111", "111111111111111111", "123456", "12345678", "0123456789ABCDEF"};

    public static final String[] FAKE_MAC_PREFIXES = new String[]{"00:11:22:33:", "11:22:33:44", "aa:bb:cc:dd"};

    public static final String[] BLACKLISTED_MODELS = new String[]{"TAS-AL00", "LIO-AL00", "MI 9"};

    public static boolean hasPermission(Context context, String pn) {
        return (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(pn, context.getPackageName())) ? true : false;
    }
}
