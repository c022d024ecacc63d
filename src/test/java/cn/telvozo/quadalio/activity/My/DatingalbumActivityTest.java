/*
 * Robolectric tests open the dating album with a list of photos and the extras that a profile's
 * photo pager sends. They then check which cells are covered and what tapping each one does. The
 * open helper builds one photo per status value. cell locates the grid through the layout around
 * rl_plain_back and waits for the given position to be bound. tearDown closes whatever Meet
 * opened.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.DatingPhotoActivity;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.Meet;
import testsupport.Screens;

/** The dating album as a profile's photo pager opens it (data, isAllVisible, isMySelf, canSelect false). */
@RunWith(RobolectricTestRunner.class)
public class DatingalbumActivityTest {

    @After
    public void tearDown() {
        Meet.closeAll();
    }

    /**
     * Each status value becomes one type-1 photo whose url and big_url both end in p<index>.jpg;
     * canDrag, canSelect, isMySelf and showMenu are all false.
     */
    private Activity open(boolean allVisible, int... statuses) throws Exception {
        ArrayList<PhotoInfoEntity> photos = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            PhotoInfoEntity photo = new PhotoInfoEntity();
            photo.setType(1);
            photo.setUrl("http://127.0.0.1:1/p" + i + ".jpg");
            photo.setBig_url("http://127.0.0.1:1/p" + i + ".jpg");
            photo.setStatus(statuses[i]);
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatingalbumActivity.class)
                .putExtra("data", photos).putExtra("canDrag", false).putExtra("canSelect", false)
                .putExtra("isAllVisible", allVisible).putExtra("isMySelf", false).putExtra("showMenu", false);
        return Meet.open(intent);
    }

    private static View cell(Activity page, int position) {
        // The grid is taken as the last child of the view two levels above rl_plain_back, so this
        // breaks if the layout's nesting changes.
        ViewGroup root = (ViewGroup) page.findViewById(R.id.rl_plain_back).getParent().getParent();
        RecyclerView grid = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        // A view holder exists only once its position is bound, so the wait prevents a null
        // itemView; it fails after 5000 ms.
        Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null, 5000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void nonVipSeesTheFirstApprovedPhotoAndIsOfferedVipForTheRest() throws Exception {
        // Statuses 1, 1, 0: without isAllVisible, only cell 0 is uncovered and cell 1 carries the
        // layer. Tapping cell 2, whose status is 0, gives the pending-photo toast instead of
        // opening the photo.
        Activity page = open(false, 1, 1, 0);
        assertEquals(View.GONE, cell(page, 0).findViewById(R.id.layer_datingablum).getVisibility());
        assertEquals(View.VISIBLE, cell(page, 1).findViewById(R.id.layer_datingablum).getVisibility());
        cell(page, 2).performClick();
        assertEquals("待审图片暂不能查看", ShadowToast.getTextOfLatestToast());
        cell(page, 1).performClick();
        // Tapping a covered cell shows a dialog offering membership; its "去开通" button starts
        // PayMakeFriendsActivity.
        assertTrue(Meet.dialogTexts().contains("开通会员，查看更多照片"));
        Meet.tapInDialog("去开通");
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenAllAreVisibleAPhotoOpensFullSize() throws Exception {
        // With isAllVisible, every approved cell is uncovered. Tapping cell 1 starts
        // DatingPhotoActivity with that photo's URL, the one ending in p1.jpg.
        Activity page = open(true, 1, 1);
        assertEquals(View.GONE, cell(page, 1).findViewById(R.id.layer_datingablum).getVisibility());
        cell(page, 1).performClick();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(DatingPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/p1.jpg", photo.getStringExtra("url"));
    }
}
