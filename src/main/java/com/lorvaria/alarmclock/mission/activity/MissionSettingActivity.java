/*
 * Edits the rounds, duration and difficulty for the mission type named in the intent, starting
 * from the values AlarmPreferences returns for it. The plus and minus buttons keep rounds within
 * 1–5 and duration within 5–60 in steps of 5, and a button is disabled at its limit. Difficulty
 * comes from a DifficultAdjustView through a listener. saveSettings copies the working values into
 * the bean, stores it and posts a MathSettingChangedEvent, which an open MissionPreviewActivity
 * receives.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.bean.ClockRecord;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.event.MathSettingChangedEvent;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;
import com.lorvaria.alarmclock.mission.view.DifficultAdjustView;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.google.android.gms.common.data.DataHolder;
import com.wang.avi.R;

import org.greenrobot.eventbus.EventBus;

public class MissionSettingActivity extends BaseActivity
  implements View.OnClickListener
{
  private View durationDownButton;
  private View durationUpButton;
  private TextView durationText;
  /**
   * duration, difficulty and rounds are working copies edited on screen; they reach storage only
   * when saveSettings runs.
   */
  int duration;
  private TextView difficultyText;
  private DifficultAdjustView difficultyView;
  int difficulty;
  private TextView roundsText;
  private View roundsDownButton;
  private View roundsUpButton;
  int rounds;
  /**
   * Bean loaded in onCreate; saveSettings overwrites its three values before storing it.
   */
  MissionSettingBean settings;
  String missionType;

  // Logs the chosen values for math missions, stores the settings and notifies subscribers.
  static void saveSettings(MissionSettingActivity activity)
  {
    // Only the math-problems type logs the three chosen values before saving.
    if (activity.isMathProblemMode())
    {
      DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Math Alarm Setting", "Round " + activity.rounds, null);
      DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Math Alarm Setting", "Mute Duration " + activity.duration, null);
      DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Math Alarm Setting", "Degree " + activity.difficulty, null);
    }
    else
      activity.isGoldenEggMode();
    activity.settings.setDifficulty(activity.difficulty);
    activity.settings.setDuration(activity.duration);
    activity.settings.setRounds(activity.rounds);
    // Stored under the mission type passed alongside, the same key onCreate loaded it with.
    AlarmPreferences.saveMissionSetting(activity.getApplicationContext(), activity.missionType, activity.settings);
    // Posted after the save, so subscribers that reload settings see the new values.
    EventBus.getDefault().post(new MathSettingChangedEvent());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968739);
    DataHolder.DataHelper.trackClick(getApplicationContext(), "Math Alarm Setting", "Enter Math Setting", null);
    Intent intent = getIntent();
    this.missionType = intent.getStringExtra(PreferenceKeys.missionSettingsIdKey);
    this.settings = AlarmPreferences.getMissionSetting(getApplicationContext(), this.missionType);
    this.rounds = this.settings.getRounds();
    this.duration = this.settings.getDuration();
    this.difficulty = this.settings.getDifficulty();
    findViewById(2131690192).setOnClickListener(new MissionSettingFinishClickListener(this));
    CommonActionBar actionBar = (CommonActionBar)findViewById(R.id.action_bar);
    // Any other mission type leaves the action bar title unset.
    if (isMathProblemMode())
      actionBar.setTitle(getString(2131230990));
    else if (isGoldenEggMode())
      actionBar.setTitle(getString(2131230985));
    actionBar.setBackgroundResource(2130838051);

    actionBar.getBackButton().setImageResource(2130837688);
    actionBar.setBackClickListener(new MissionSettingCloseListener(this));
    this.roundsText = ((TextView)findViewById(2131690183));
    this.roundsText.setText("" + this.rounds);
    this.durationText = ((TextView)findViewById(2131690186));
    this.durationText.setText(this.duration + "s");
    this.difficultyText = ((TextView)findViewById(2131690189));
    // Needs difficulty to be loaded already, which is why it runs after the three values above are
    // read.
    updateDifficultyText();
    this.difficultyView = ((DifficultAdjustView)findViewById(2131690190));
    this.difficultyView.setLevel(this.difficulty);
    this.difficultyView.setListener(new MissionLevelChangeListener(this));
    TextView difficultyLabel = (TextView)findViewById(2131690188);
    // The golden-egg type hides one section (8 is View.GONE) and never wires the rounds buttons,
    // so their fields stay null for it.
    if (isGoldenEggMode())
    {
      difficultyLabel.setText(2131230987);
      findViewById(2131690181).setVisibility(8);
    }
    else if (isMathProblemMode())
    {
      difficultyLabel.setText(2131230990);
      this.roundsUpButton = findViewById(2131690184);
      this.roundsUpButton.setOnClickListener(this);
      this.roundsDownButton = findViewById(2131690182);
      this.roundsDownButton.setOnClickListener(this);
      // A stored value that is already at a limit starts with that button disabled; for example,
      // rounds 5 disables plus.
      if (this.rounds == 1)
        this.roundsDownButton.setEnabled(false);
      if (this.rounds == 5)
        this.roundsUpButton.setEnabled(false);
    }
    this.durationUpButton = findViewById(2131690187);
    this.durationUpButton.setOnClickListener(this);
    this.durationDownButton = findViewById(2131690185);
    this.durationDownButton.setOnClickListener(this);
    // The same limits apply to duration: 5 disables minus and 60 disables plus.
    if (this.duration == 5)
      this.durationDownButton.setEnabled(false);
    if (this.duration == 60)
      this.durationUpButton.setEnabled(false);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    // Minus on rounds: for example, 2 becomes 1, which disables minus, while plus is re-enabled.
    case 2131690182:
      if (this.rounds > 1)
        this.rounds -= 1;
      this.roundsUpButton.setEnabled(true);
      if (this.rounds == 1)
        this.roundsDownButton.setEnabled(false);
      this.roundsText.setText("" + this.rounds);
      break;
    case 2131690184:
      if (this.rounds < 5)
        this.rounds += 1;
      this.roundsDownButton.setEnabled(true);
      if (this.rounds == 5)
        this.roundsUpButton.setEnabled(false);
      this.roundsText.setText("" + this.rounds);
      break;
    case 2131690185:
      // The duration steps by 5; for example, 10 becomes 5, which disables minus.
      if (this.duration > 5)
        this.duration -= 5;
      this.durationUpButton.setEnabled(true);
      if (this.duration == 5)
        this.durationDownButton.setEnabled(false);
      this.durationText.setText(this.duration + "s");
      break;
    // Plus on duration: for example, 55 becomes 60, which disables plus and re-enables minus.
    case 2131690187:
      if (this.duration < 60)
        this.duration += 5;
      this.durationDownButton.setEnabled(true);
      if (this.duration == 60)
        this.durationUpButton.setEnabled(false);
      this.durationText.setText(this.duration + "s");
    }
  }

  final boolean isMathProblemMode()
  {
    return "com.lorvaria.alarmclock.mission.mathproblems".equals(this.missionType);
  }

  final boolean isGoldenEggMode()
  {
    return "com.lorvaria.alarmclock.mission.goldenegg".equals(this.missionType);
  }

  /**
   * The math type shows a problem generated for the current difficulty followed by " ?", and
   * leaves the text as it is if none is returned. The golden-egg type shows the level's range and
   * a resource string. Other types change nothing.
   */
  final void updateDifficultyText()
  {
    int i;
    if (isMathProblemMode())
    {
      ClockRecord problem = DataHolder.DataHelper.createMathProblem(this.difficulty);
      if (problem == null)
        return;
      this.difficultyText.setText(problem.name + " ?");
    }
    else
    {
      if (isGoldenEggMode() == true)
      {
        Resources resources = getResources();
        i = this.difficulty;
        // For example, if getRangeStart gives 1 and getRangeEnd gives 10, the text reads "1-10 "
        // followed by the resource string.
        String text = DataHolder.DataHelper.getRangeStart(i) + "-" + DataHolder.DataHelper.getRangeEnd(i) + " " + resources.getString(2131230986);
        this.difficultyText.setText(text);
      }
    }
  }
}
