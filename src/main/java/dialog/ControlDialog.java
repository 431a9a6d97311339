package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.privarex.fozzeplayer.R;
import com.privarex.fozzeplayer.databinding.DialogPlayerSettingBinding;

/**
 * The video player's settings panel: rows for speed, sleep timer, subtitles and audio track, the
 * mirror and flip toggles with their check icons, and the sleep countdown.
 */
public class ControlDialog extends Dialog {

    public interface ControlListener {
        void onSpeedClick();

        void onTimerClick();

        void onSubtitleClick();

        void onAudioClick();

        void onMirrorToggle();

        void onRotateToggle();
    }

    private final DialogPlayerSettingBinding binding;
    private ControlListener listener;

    public ControlDialog(Context context, Activity activity, int orientation) {
        super(context);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogPlayerSettingBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        place(this, orientation);
        // A row that opens another dialog closes this one first: cancelling that dialog builds a
        // new settings dialog. The two toggles keep it open; the caller updates their icons.
        binding.dialogSettingRate.setOnClickListener(v -> {
            dismiss();
            listener.onSpeedClick();
        });
        binding.dialogSettingTimer.setOnClickListener(v -> {
            dismiss();
            listener.onTimerClick();
        });
        binding.dialogSettingSubtitle.setOnClickListener(v -> {
            dismiss();
            listener.onSubtitleClick();
        });
        binding.audio.setOnClickListener(v -> {
            dismiss();
            listener.onAudioClick();
        });
        binding.dialogSettingRotateY.setOnClickListener(v -> listener.onMirrorToggle());
        binding.dialogSettingRotateX.setOnClickListener(v -> listener.onRotateToggle());
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
    }

    /**
     * Mirror turns the picture about its vertical axis (rotate_y).
     */
    public void setMirrorChecked(boolean checked) {
        binding.rotateYIv.setImageResource(checked ? R.drawable.video_setting_rotate_y_t : R.drawable.video_setting_rotate_y_f);
    }

    /**
     * Flip turns the picture about its horizontal axis (rotate_x).
     */
    public void setRotateChecked(boolean checked) {
        binding.rotateXIv.setImageResource(checked ? R.drawable.video_setting_rotate_x_t : R.drawable.video_setting_rotate_x_f);
    }

    public void setCountdownText(String text) {
        binding.settingCountdownTimer.setText(text);
    }

    /**
     * Portrait: a full-width panel at the bottom. Landscape: a full-height panel over the right
     * half, beside the video.
     */
    static void place(Dialog dialog, int orientation) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.player_setting_bg);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setGravity(Gravity.END);
            window.setLayout(dialog.getContext().getResources().getDisplayMetrics().widthPixels / 2,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
