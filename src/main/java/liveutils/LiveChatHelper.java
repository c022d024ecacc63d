/*
 * Static helpers a live page calls as messages arrive. Barrage batches go through showBarrages to
 * the adapter's deduplicating add and, when rows were added and the caller asks, to a posted
 * scroll to the last row. buildGiftBarrages wraps one gift in a one-row list for that same path.
 * updateGiftRank keeps per-sender counts in a map the caller owns and gives the rank adapter a
 * freshly sorted copy.
 */
package liveutils;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import cn.telvozo.quadalio.entity.live.LiveBarrageEntity;
import cn.telvozo.quadalio.entity.live.LiveUserEntity;

/** What a live page does with its messages: barrages and gifts into the list, gift tips, the gift leaderboard. */
public final class LiveChatHelper {

    private LiveChatHelper() {
    }

    /** Shows the barrages not shown yet; with scrollToEnd the list follows the newest. */
    public static void showBarrages(Activity activity, List<LiveBarrageEntity> barrages, LiveBarrageAdapter adapter,
                                    final RecyclerView list, Handler handler, boolean scrollToEnd) {
        // Returns quietly for a missing adapter or barrage list, or once the activity is
        // finishing; activity itself must not be null.
        if (adapter == null || barrages == null || activity.isFinishing()) {
            return;
        }
        // Scrolls only when add reports new rows, so a batch of repeats leaves the user's scroll
        // position alone.
        if (adapter.add(barrages) > 0 && scrollToEnd) {
            scrollToEnd(list, adapter, handler);
        }
    }

    public static void addBarrages(Activity activity, List<LiveBarrageEntity> barrages, LiveBarrageAdapter adapter,
                                   RecyclerView list, Handler handler) {
        showBarrages(activity, barrages, adapter, list, handler, true);
    }

    /** The barrage row of a gift: "<hint> x<num>" from the sender, with the gift's cover. */
    public static List<LiveBarrageEntity> buildGiftBarrages(int id, String roomId, String username, String level,
                                                            String hint, String num, String cover, Integer uid) {
        // The second argument is passed as 0, and a null level becomes an empty string, which the
        // barrage adapter then hides.
        LiveBarrageEntity barrage = new LiveBarrageEntity(id, 0, roomId, level == null ? "" : level, username,
                hint, cover, num, System.currentTimeMillis(), uid);
        // Marked as a gift, so the barrage adapter checks it against giftIds and draws its count
        // and cover.
        barrage.setGift(true);
        List<LiveBarrageEntity> barrages = new ArrayList<>();
        barrages.add(barrage);
        return barrages;
    }

    /** Tells the viewer that someone sent a gift. */
    public static void showGiftTip(String avatar, String hint, String username, String cover, Integer num,
                                   FragmentManager fragmentManager) {
        Activity top = com.wangjing.utilslibrary.ActivityStack.getTopActivity();
        if (top != null) {
            // Shown only when a top activity exists; a null num counts as 1, so the text ends in "
            // x1".
            Toast.makeText(top, username + " " + hint + " x" + (num == null ? 1 : num), Toast.LENGTH_SHORT).show();
        }
    }

    /** Counts one more gift for the sender and redraws the leaderboard, most gifts first. */
    public static void updateGiftRank(Activity activity, LiveUserEntity user, Map<Integer, LiveRankAdapter.Item> rankMap,
                                      LiveRankAdapter adapter) {
        Integer uid = user.getUid();
        // Keyed by uid, so each sender has one entry that keeps growing across calls for as long
        // as the caller keeps the map.
        LiveRankAdapter.Item item = rankMap.get(uid);
        if (item == null) {
            item = new LiveRankAdapter.Item(user);
            rankMap.put(uid, item);
        }
        item.count++;
        List<LiveRankAdapter.Item> ranked = new ArrayList<>(rankMap.values());
        // Sorted by count, highest first: counts 2, 5 and 1 give the order 5, 2, 1.
        // Collections.sort is stable, so equal counts keep the map's iteration order.
        Collections.sort(ranked, new Comparator<LiveRankAdapter.Item>() {
            @Override
            public int compare(LiveRankAdapter.Item a, LiveRankAdapter.Item b) {
                return b.count - a.count;
            }
        });
        if (adapter != null) {
            adapter.setItems(ranked);
        }
    }

    private static void scrollToEnd(final RecyclerView list, final LiveBarrageAdapter adapter, Handler handler) {
        if (list == null) {
            return;
        }
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                // The last index is read when the runnable runs, so rows added before then are
                // counted.
                list.scrollToPosition(adapter.getItemCount() - 1);
            }
        };
        if (handler != null) {
            handler.post(scroll);
        } else {
            list.post(scroll);
        }
    }
}
