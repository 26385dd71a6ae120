/*
 * Second step of a personal-info guide: the screen collects a birthday, a gender and a favourite
 * film, then asks the presenter to save them together with the nickname and avatar URL passed in
 * by the caller. Each picker or returned result writes into the activity's fields and re-runs
 * check(), so the next button is enabled only once all four values are present. Clicks and back
 * presses are reported as analytics event maps. When goFinishPage is reached, the screen returns
 * RESULT_OK to its caller, closes, and routes to the finish page with the film id, avatar URL and
 * skip value.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.di.component.DaggerPersonGuideNextComponent;
import com.pribenix.passport.di.module.PersonGuideNextModule;
import com.pribenix.passport.mvp.contract.PersonGuideNextContract;
import com.pribenix.passport.mvp.presenter.PersonGuideNextPresenter;
import com.pribenix.passport.utils.Global;
import com.pribenix.passport.widget.picker.DatePicker;
import com.pribenix.passport.widget.picker.OptionPicker;
import com.pribenix.passport.widget.picker.SexPicker;

import java.util.HashMap;

@Route(path = "/passport/PersonGuideNextActivity")
public class PersonGuideNextActivity extends BaseActivity<PersonGuideNextPresenter> implements PersonGuideNextContract.View, View.OnClickListener {

    private View backBtn;
    private Button nextBtn;
    private View birthBtn;
    private TextView birthTv;
    private View genderBtn;
    private TextView genderTv;
    private View filmBtn;
    private TextView filmTv;
    /**
     * Created once in initView, and this single instance is reused by showLoading and hideLoading.
     */
    private Dialog loadingDialog;

    /**
     * String fields start empty rather than null, so a missing intent extra or a logged-out user
     * leaves an empty string, which check() and onEvent treat as absent.
     */
    private String userId = "";
    private String headUrl = "";
    private String nickNameStr = "";
    private String birthdayStr = "";
    private String favFilmName = "";
    /**
     * Zero means no film has been chosen yet, and check() requires a positive id.
     */
    private int favFilmId = 0;
    private String genderCode = "";
    /**
     * Parsed parts of the last numeric birthday, used to preselect the date picker. They stay 0
     * until a numeric date is parsed.
     */
    private int yearBirthDay = 0;
    private int monthBirthDay = 0;
    private int dayBirthDay = 0;
    private String skipUriStr = "";
    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the DI component around a module holding this view and injects into it, which
        // fills mPresenter before onClick uses it.
        DaggerPersonGuideNextComponent
                .builder()
                .appComponent(appComponent)
                .personGuideNextModule(new PersonGuideNextModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBarBg(this,0);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_person_guide_next;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backBtn = findViewById(R.id.person_guide_next_topbar_left);
        nextBtn = (Button)findViewById(R.id.person_guide_next_next);
        birthBtn = findViewById(R.id.person_guide_next_choose_birth);
        birthTv = (TextView)findViewById(R.id.person_guide_next_birthday);
        genderBtn = findViewById(R.id.person_guide_next_choose_gender);
        genderTv = (TextView)findViewById(R.id.person_guide_next_gender);
        filmBtn = findViewById(R.id.person_guide_next_choose_film);
        filmTv = (TextView)findViewById(R.id.person_guide_next_favfilm);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        birthBtn.setOnClickListener(this);
        genderBtn.setOnClickListener(this);
        filmBtn.setOnClickListener(this);
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, "正在保存");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Disabled until check() passes. The defaults set below fill the gender and birthday but
        // not the film, so the button stays off until a film result arrives.
        nextBtn.setEnabled(false);
        Intent intent = getIntent();
        if (intent.hasExtra("headUrl")) {
            headUrl = intent.getStringExtra("headUrl");
        }
        if (intent.hasExtra("nickName")) {
            nickNameStr = intent.getStringExtra("nickName");
        }
        if (intent.hasExtra("skip")) {
            skipUriStr = intent.getStringExtra("skip");
        }
        // With no logged-in user, userId stays empty and the next-button event leaves out the
        // userid key.
        if(LoginUtil.haveUser()){
            userId = LoginUtil.getUserId();
        }
        // The defaults go through the same setters as the pickers, so the labels, codes and button
        // state stay in step. Here genderCode becomes 1 and birthdayStr becomes 2000-01-01.
        setGender("男");
        //默认生日
        setBirthday("2000", "01", "01");
    }

    @Override
    public void showLoading() {
        // Skips the call when the dialog is missing or already visible, so repeated calls do not
        // stack dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        this.loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is dropped, but it is still reported to the tracking helper, the
        // same way the normal path reports at its end.
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.person_guide_next_topbar_left) {
            onEvent("1", "dyrs.wsxx.back", "dyrs.txnc");
            finish();
        } else if (viewId == R.id.person_guide_next_next) {
            onEvent("2", "dyrs.wsxx.dysj", "dyrsj.jgy", userId, favFilmName);
            // Sends the field values as they stand. The button is enabled only after check()
            // passes, so the birthday, gender and film are set by this point.
            mPresenter.savePersonalInfo(nickNameStr, headUrl, birthdayStr, genderCode, favFilmId, favFilmName);
        } else if (viewId == R.id.person_guide_next_choose_birth) {
            onEvent("2", "dyrs.wsxx.sr", "0");
            onYearMonthDayPicker();
        } else if (viewId == R.id.person_guide_next_choose_gender) {
            onEvent("2", "dyrs.wsxx.xb", "0");
            onSexPicker();
        } else if (viewId == R.id.person_guide_next_choose_film) {
            onEvent("1", "dyrs.wsxx.srch", "0");
            // Opens the film search for a result. The chosen film comes back through
            // onActivityResult under the same request code.
            ARouter.getInstance().build("/passport/QueryLikeFilmNameActivity").navigation(this, Global.REQUESTCODE_LIKE_FILM_KEY);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //选择工具 年月日
    public void onYearMonthDayPicker() {
        DatePicker picker = new DatePicker(this);
        // Years are limited to 1900 through 2017, and the fallback selection below lies inside
        // this range.
        picker.setRange(1900, 2017);
        picker.setLabel("         ", "         ", " ");
        picker.setTitleText("选择生日");
        picker.setLineVisible(false);
        picker.setTitleTextColor(getResources().getColor(R.color.color_333333));
        picker.setTextColor(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_30333333));
        picker.setSubmitTextColor(getResources().getColor(R.color.color_30333333));
        picker.setCancelTextColor(getResources().getColor(R.color.color_30333333));
        // Reopens at the last numeric birthday. If any part is still 0, the picker falls back to
        // 2000-01-01.
        if (yearBirthDay > 0 && monthBirthDay > 0 && dayBirthDay > 0) {
            picker.setSelectedItem(yearBirthDay, monthBirthDay, dayBirthDay);
        } else {
            picker.setSelectedItem(2000, 01, 01);
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                onEvent("2", "dyrs.wsxx.srqd", "0");
                setBirthday(year, month, day);
            }
        });
        picker.show();
    }

    private void setBirthday(String year, String month, String day) {
        // The 保密 option is stored as is, with no month or day. The numeric fields keep their
        // previous values, so the picker reopens at the last real date.
        if ("保密".equals(year)) {
            birthdayStr = year;
            birthTv.setText(year);
            nextBtn.setEnabled(check());
        } else {
            // Example: year 1995, month 07 and day 23 give birthdayStr 1995-07-23 and parsed parts
            // 1995, 7 and 23. The text keeps the leading zeros, while the integers drop them.
            birthdayStr = year + "-" + month + "-" + day;
            birthTv.setText(birthdayStr);
            nextBtn.setEnabled(check());
            // If a part is not numeric, the exception is printed and the integers keep their old
            // values, while birthdayStr already holds the new text.
            try {
                yearBirthDay = Integer.valueOf(year);
                monthBirthDay = Integer.valueOf(month);
                dayBirthDay = Integer.valueOf(day);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private boolean check() {
        // All four values must be set: a non-empty birthday, gender code and film name, plus a
        // film id above 0. For example, a returned film with id 0 leaves the button disabled.
        if (!TextUtils.isEmpty(birthdayStr) && !TextUtils.isEmpty(genderCode) && !TextUtils.isEmpty(favFilmName) && favFilmId > 0) {
            return true;
        } else {
            return false;
        }
    }

    //性别
    public void onSexPicker() {
        SexPicker picker = new SexPicker(this);
        // The picker always opens at 男, not at the gender currently chosen.
        picker.setSelectedItem("男");
        picker.setLineVisible(false);
        picker.setTitleTextColor(getResources().getColor(R.color.color_333333));
        picker.setTextColor(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_30333333));
        picker.setSubmitTextColor(getResources().getColor(R.color.color_30333333));
        picker.setCancelTextColor(getResources().getColor(R.color.color_30333333));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                onEvent("2", "dyrs.wsxx.xbqd", "0");
                setGender(option);
            }
        });
        picker.show();
    }

    private void setGender(String option) {
        genderTv.setText(option);
        // Maps labels to codes: 男 to 1, 女 to 2 and 保密 to 0. Any other label updates the text but
        // leaves genderCode unchanged.
        if ("男".equals(option)) {
            genderCode = "1";
        } else if ("女".equals(option)) {
            genderCode = "2";
        } else if ("保密".equals(option)) {
            genderCode = "0";
        }
        nextBtn.setEnabled(check());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is read. A cancelled film search leaves the
        // previous choice untouched.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == Global.REQUESTCODE_LIKE_FILM_KEY) {
                // Both extras are required. A missing movieId integer would read as 0 and keep
                // check() false.
                if (data.hasExtra("movieId") && data.hasExtra("movieName")) {
                    favFilmId = data.getIntExtra("movieId", 0);
                    favFilmName = data.getStringExtra("movieName");
                    filmTv.setText(favFilmName);
                    nextBtn.setEnabled(check());
                }
            }
        }
        // super is called for every request code, so the base class still receives results meant
        // for other handlers.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goFinishPage() {
        // Part of the view contract. The result carries isFinish 1 with code -1, which equals
        // Activity.RESULT_OK, for the calling screen to read.
        Intent intent = new Intent();
        intent.putExtra("isFinish", 1);
        setResult(-1, intent);
        // finish() only schedules the close, so the navigation below still runs with this activity
        // as its context.
        killMyself();
        ARouter.getInstance()
                .build("/passport/PersonGuideFinishActivity")
                .withString("movieId", String.valueOf(favFilmId))
                .withString("headUrl", headUrl)
                .withString("skip", skipUriStr)
                .navigation(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super has handled the press, so it is reported even though the
        // activity is finishing. It uses type 2, while the on-screen back button uses type 1.
        onEvent("2", "dyrs.wsxx.back", "dyrs.txnc");
    }

    private void onEvent(String eventType, String start, String end) {
        // Passing an empty user id and film name makes the map leave out the userid and filmname
        // keys.
        onEvent(eventType, start, end, "", "");
    }

    private void onEvent(String eventType, String start, String end, String uId, String filmName) {
        // Example: the gender button sends type dyrs, event 2, start dyrs.wsxx.xb and end 0, with
        // no userid or filmname.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "dyrs");
        map.put("event", eventType);
        map.put("start", start);
        map.put("end", end);
        if (!TextUtils.isEmpty(uId)) {
            map.put("userid", uId);
        }
        if (!TextUtils.isEmpty(filmName)) {
            map.put("filmname", filmName);
        }
        PribenixAgent.montiorYT().onEvent(map);
    }
}
