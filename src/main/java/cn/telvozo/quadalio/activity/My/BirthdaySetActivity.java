/*
 * A screen for changing the logged-in user's birthday and whether it is kept secret. init copies
 * the session user's birthday and secrecy flag into the views and sets up an inline date picker
 * that runs from 1900-01-01 to the current time. A choice from that picker, or from a dialog
 * opened by tapping the birthday row, updates the birthday field, the label and the constellation
 * text. Turning secrecy on makes the row ignore taps. Save sends the user id, secrecy flag and
 * birthday through the user service; on success it copies them into the session user, saves that
 * user locally, posts a refresh event and closes the screen.
 */
package cn.telvozo.quadalio.activity.My;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import userevent.UserInfoRefreshEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;
import com.cyrofen.base.wedgit.date.CustomDatePicker;
import com.wangjing.dbhelper.model.UserDataEntity;

import callback.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import date.DateUtils;

import database.ReadHistoryDb;

import account.UserSession;

import retrofit2.Call;

/**
 * 描述：生日修改界面
 */
public class BirthdaySetActivity extends BaseActivity {

    @BindView(R.id.rl_finish_birthday)
    RelativeLayout rl_finnish;
    @BindView(R.id.tv_save_birthday)
    TextView tvSave;
    @BindView(R.id.tb_baomi_birthday)
    ToggleButton tbBaomi;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_xingzuo_birthday)
    TextView tvXingzuo;
    @BindView(R.id.datePickerView)
    CustomDatePicker datePickerView;

    /**
     * The birthday as currently chosen, written by both pickers and sent on save. The dialog path
     * always sets it as yyyy-MM-dd.
     */
    public String birthday;
    /**
     * Mirrors the toggle; true means the birthday is kept secret and the row cannot be tapped.
     */
    public boolean isSecrecy;
    /**
     * The session user read in init. Null means no user was logged in, and in that case Save sends
     * nothing.
     */
    public UserDataEntity userEntity;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_birthdayset);
        ButterKnife.bind(this);
        setSlideBack();
        // If no user is present, the views keep their layout defaults and the inline picker is
        // never set up.
        userEntity = UserSession.getInstance().getUserDataEntity();
        if (userEntity != null) {
            birthday = userEntity.getBirthday();
            tvBirthday.setText(userEntity.getBirthday());
            tvXingzuo.setText(DateUtils.getConstellation(userEntity.getBirthday()));
            // Only a value of 1 counts as secret; any other value is treated as not secret.
            if (userEntity.getIs_secrecy() == 1) {
                isSecrecy = true;
            } else {
                isSecrecy = false;
            }
            tbBaomi.setToggle(isSecrecy);
            // Must run after isSecrecy is set, because it reads the flag to decide whether the row
            // can be tapped.
            updateClickable();
            // The current time in the picker's own format, used as the latest date it offers.
            String currentTime = DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA));
            // The handler receives the time string from the picker and replaces the birthday, the
            // label and the constellation text.
            datePickerView.setup(new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    birthday = time;
                    tvBirthday.setText(birthday);
                    tvXingzuo.setText(DateUtils.getConstellation(birthday));
                }
            }, "1900-01-01 00:00", currentTime);

            datePickerView.setIsLoop(false); // 不允许循环滚动
            datePickerView.setSelectedTime(birthday);
        }

        // Registered even when no user is present; each change updates the flag and the row's
        // clickability straight away.
        tbBaomi.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    isSecrecy = true;
                } else {
                    isSecrecy = false;
                }
                updateClickable();
            }
        });

    }

    @OnClick({R.id.rl_finish_birthday, R.id.tv_save_birthday, R.id.rl_birthday})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish_birthday:
                finish();
                break;
            case R.id.tv_save_birthday:
                // The map is built before the user check, so an early exit simply discards it.
                Map<String, Object> param = new HashMap<>();
                // userEntity is only set when a user was present in init, so Save does nothing
                // without a logged-in user.
                if (userEntity == null) {
                    break;
                }
                // The user id is sent as a string by concatenating it with an empty string.
                param.put("user_id", "" + userEntity.getUser_id());
                // Final so the success callback below can capture the value it writes back into
                // the session.
                final int secrecy;
                if (isSecrecy) {
                    param.put("is_secrecy", 1);
                    secrecy = 1;
                } else {
                    param.put("is_secrecy", 0);
                    secrecy = 0;
                }
                param.put("birthday", birthday);
                ApiClient.getInstance().create(UserService.class).userRemoteAvatar(param).enqueue(new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> ret) {
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        // Both the local copy and the session's entity get the new birthday, and
                        // only the session's entity gets the new secrecy flag before it is saved.
                        userEntity.setBirthday(birthday);
                        UserSession.getInstance().getUserDataEntity().setBirthday(birthday);
                        UserSession.getInstance().getUserDataEntity().setIs_secrecy(secrecy);
                        ReadHistoryDb.getInstance().saveUserData(UserSession.getInstance().getUserDataEntity());
                        // Posts the refresh event so that other screens listening on the bus can
                        // reload the user info.
                        MyApplication.getBus().post(new UserInfoRefreshEvent(0));
                        finish();
                    }

                    // Other result codes and network failures do nothing here, so the screen stays
                    // open without a message.
                    @Override
                    public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> ret, int errCode) {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call,
                                       Throwable t, int errorType) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
                break;
            case R.id.rl_birthday:
                showBirthdayPicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added; year 1995, month 2,
                        // day 7 gives "1995-03-07".
                        birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        tvBirthday.setText(birthday);
                        tvXingzuo.setText(DateUtils.getConstellation(birthday));
                        // Keeps the inline picker on the same date as the one picked in the
                        // dialog.
                        datePickerView.setSelectedTime(birthday);
                    }
                });
                break;
        }
    }

    /**
     * 设置出生日期
     */
    public final void showBirthdayPicker(DatePickerDialog.OnDateSetListener dateListener) {
        // Reads the date from the displayed label, not from the birthday field; the two match
        // because every update sets both.
        String birthdayStr = tvBirthday.getText().toString();
        // Any failure below, such as a label shorter than ten characters or with non-numeric
        // parts, is caught and no dialog appears.
        try {
            // 自带的生日可能包含其他字符,需替换成标准的日期格式
            birthdayStr = trimIsoDate(birthdayStr);
            // Today's date is the fallback when the label is empty.
            String date = formatDate(new Date());
            if (!TextUtils.isEmpty(birthdayStr)) {
                date = birthdayStr;
            }
            // The slices assume yyyy-MM-dd: year at 0–4, month at 5–7, day at 8–10.
            String year = date.substring(0, 4);
            // A year of 1970 is replaced by the current year minus 23, so a current year of 2030
            // opens the dialog at 2007.
            if (year.equals("1970")) {
                year = (DateUtils.getCurrentYear() - 23) + "";
            }
            // The month is converted back to the zero-based value that the dialog expects, so "03"
            // becomes 2.
            String moth = date.substring(5, 7);
            String day = date.substring(8, 10);
            showDatePickerDialog(dateListener, Integer.parseInt(year),
                    Integer.parseInt(moth) - 1, Integer.parseInt(day));
        } catch (Exception e) {
        }
    }

    /**
     * Formats with the device's default locale. Any exception yields an empty string, which the
     * caller treats as missing.
     */
    private static String formatDate(Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 去掉时间格式中的T
     */
    private static String trimIsoDate(String birthdayStr) {

        // Keeps only the text before the first "T"; text without a "T" is returned unchanged.
        try {
            if (birthdayStr.contains("T")) {
                birthdayStr = birthdayStr.substring(0, birthdayStr.indexOf("T"));
            }
        } catch (Exception e) {
        }
        return birthdayStr;
    }

    /**
     * While secrecy is on, tapping the row does not open the dialog.
     */
    public final void updateClickable() {
        if (isSecrecy) {
            rlBirthday.setClickable(false);
        } else {
            rlBirthday.setClickable(true);
        }
    }

    /**
     * Left empty, so this screen does not set any theme here.
     */
    @Override
    public void setAppTheme() {

    }

    public final void showDatePickerDialog(DatePickerDialog.OnDateSetListener dateListener, int year,
                                           int month, int day) {
        // Uses the Holo light dialog style, and the listener receives the date the user confirms.
        Dialog dateDialog = new DatePickerDialog(mContext, android.R.style.Theme_Holo_Light_Dialog,
                dateListener, year, month, day);

        Window dialogWindow = dateDialog.getWindow();
        if (null != dialogWindow) {
            // A transparent window background so that only the dialog's own content is drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dismissing the dialog makes the row clickable again.
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rlBirthday.setClickable(true);
            }
        });
        dateDialog.show();
    }

}
