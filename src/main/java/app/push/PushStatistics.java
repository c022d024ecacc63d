/*
 * Wraps statistics for the app's own package into MessageStat records and hands them to
 * MessageSender.send in one call, returning its result.
 */
package app.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import pushreport.MessageSender;

import java.util.ArrayList;
import java.util.List;

public class PushStatistics {
    /**
     * 上报特定的push包
     */
    public static boolean reportPackageStat(Context context, String packageName) {
        boolean success = false;
        ArrayList<MessageStat> stat = new ArrayList<>();
        String appPackageName = context.getPackageName();
        // One record, pairing the app's package name with the given packageName.
        stat.add(new MessageStat(appPackageName, packageName));
        success = MessageSender.send(context, stat);

        return success;
    }


    /**
     * 上报唯一消息
     */
    public static boolean reportMessageStat(Context context, String packageName, DataMessage message) {
        boolean success;
        ArrayList<MessageStat> stat = new ArrayList<>();
        String appPackageName = context.getPackageName();
        // A null message gives the same two-field record as reportPackageStat.
        if (message == null) {
            stat.add(new MessageStat(appPackageName, packageName));
        } else {
            // Otherwise the record carries the message type, global ID, task ID, statistics extra
            // and data extra, with null in the sixth position.
            stat.add(new MessageStat(message.getMessageType(), appPackageName, message.getGlobalId(), message.getTaskID(), packageName, null, message.getStatisticsExtra(), message.getDataExtra()));
        }
        success = MessageSender.send(context, stat);

        return success;
    }

    /**
     * 上报一批消息
     */
    public static boolean reportMessageStats(Context context, List<String> taskIDs) {
        boolean success = false;
        ArrayList<MessageStat> stats = new ArrayList<>();
        String packageName = context.getPackageName();
        // A null or empty list still calls send, with an empty list; duplicate IDs give duplicate
        // records.
        if ((taskIDs != null) && (taskIDs.size() != 0)) {
            for (String taskID : taskIDs) {
                stats.add(new MessageStat(packageName, taskID));
            }
        }
        success = MessageSender.send(context, stats);

        return success;
    }
}
