/*
 * Settings screen built from the setting XML preferences, mirroring each value into
 * SharedPreferenceUtil. onCreate loads the preference tree, finds four entries by key, seeds the
 * two checkboxes from stored values and registers this fragment as their listener. Clicks on the
 * language and timeout entries open custom seek-bar dialogs that save the choice when the user
 * releases the bar. Checkbox toggles are written through in onPreferenceChange. Both the dialogs
 * and the checkbox handler read and write the same utility instance.
 */
package com.sylelin.microexpress.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylelin.microexpress.MicroexpressApp;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;

public class SettingFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    private static String TAG = SettingFragment.class.getSimpleName();

    private Preference mChangeLanguage;
    private Preference mChangeTimeout;
    private CheckBoxPreference mChangeProtocol;
    private CheckBoxPreference mChangeWeather;

    private SharedPreferenceUtil mSharedPreferenceUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference lookups, which find nothing for keys not yet
        // inflated.
        addPreferencesFromResource(R.xml.setting);
        mSharedPreferenceUtil = SharedPreferenceUtil.getInstance();
        mChangeLanguage = findPreference("change_language");
        mChangeTimeout = findPreference("change_timeout");
        mChangeProtocol = (CheckBoxPreference) findPreference("change_protocol");
        mChangeWeather = (CheckBoxPreference) findPreference("close_weather");
        // Checkbox state comes from the utility rather than the preference's own persisted value,
        // so the boxes match what onPreferenceChange writes there.
        mChangeProtocol.setChecked(mSharedPreferenceUtil.getProtocol());
        mChangeWeather.setChecked(mSharedPreferenceUtil.getWeather());
        mChangeLanguage.setOnPreferenceClickListener(this);
        mChangeTimeout.setOnPreferenceClickListener(this);
        mChangeProtocol.setOnPreferenceChangeListener(this);
        mChangeWeather.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's reference watcher so it can report if
        // the fragment is still held afterwards.
        MicroexpressApp.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by identity against the cached fields. Returning true marks
        // every click as handled, including clicks on preferences this method ignores.
        if (mChangeLanguage == preference) {
            showLanguageSelectDialog();
        } else if (mChangeTimeout == preference) {
            showTimeOutSelectDialog();
        }
        return true;
    }

    /**
     * 显示语言选择框
     */
    private void showLanguageSelectDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_language, (ViewGroup) getActivity().findViewById(R.id.language_root_RLayout));

        final AlertDialog languageDialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        SeekBar languageSB = (SeekBar) view.findViewById(R.id.language_select_sb);
        TextView closeLanguageTV = (TextView) view.findViewById(R.id.language_close_tv);

        // The stored language is one of 0, 50 or 100, which places the thumb at the left, middle
        // or right of a bar whose snap points assume a maximum of 100.
        languageSB.setProgress(mSharedPreferenceUtil.getCurrentLanguage());
        languageDialog.show();

        languageSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released thumb to the nearest of three stops and saves that stop. A
                // release at 60 falls in 25..74, so the bar jumps to 50 and 50 is stored; 24
                // becomes 0 and 75 becomes 100. The language is saved only here, on release.
                int languageTemp = seekBar.getProgress();
                if (languageTemp < 25) {
                    seekBar.setProgress(0);
                    mSharedPreferenceUtil.setCurrentLanguage(0);
                } else if (languageTemp < 75) {
                    seekBar.setProgress(50);
                    mSharedPreferenceUtil.setCurrentLanguage(50);
                } else {
                    seekBar.setProgress(100);
                    mSharedPreferenceUtil.setCurrentLanguage(100);
                }
            }
        });
        // Closing only dismisses the dialog, because the choice was already saved on release.
        closeLanguageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageDialog.dismiss();
            }
        });
    }

    /**
     * 显示超时时间选择框
     */
    private void showTimeOutSelectDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_timeout, (ViewGroup) getActivity().findViewById(R.id.timeout_root_RLayout));

        final AlertDialog timeoutDialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        final SeekBar timeoutSB = (SeekBar) view.findViewById(R.id.timeout_select_sb);
        final TextView confirmTimeoutTV = (TextView) view.findViewById(R.id.timeout_confirm_tv);
        final TextView showTimeTV = (TextView) view.findViewById(R.id.timeout_show_tv);

        // Progress runs 0..19 and the label adds one, so the range shown is 1s to 20s. The stored
        // value is the index, so a stored 4 appears as "5s".
        timeoutSB.setMax(19);
        timeoutSB.setProgress(mSharedPreferenceUtil.getTimeOut());
        showTimeTV.setText((mSharedPreferenceUtil.getTimeOut() + 1) + "s");
        timeoutDialog.show();

        timeoutSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label live while dragging, but nothing is saved until the thumb is
                // released.
                showTimeTV.setText((progress + 1) + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the raw index, not the number of seconds shown.
                mSharedPreferenceUtil.setTimeOut(seekBar.getProgress());
            }
        });
        confirmTimeoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeoutDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the checkbox's new Boolean state. Returning true lets the checkbox accept
        // the state after the store is updated.
        if (preference == mChangeProtocol) {
            mSharedPreferenceUtil.setProtocol((boolean)newValue);
        } else if (preference == mChangeWeather) {
            mSharedPreferenceUtil.setWeather((boolean)newValue);
        }
        return true;
    }
}
