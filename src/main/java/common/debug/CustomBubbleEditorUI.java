/*
 * A debug screen for creating or editing a custom chat bubble tied to a user id. It is started
 * through start() with a user id. onInitData fills the form from BubbleManager when a bubble
 * exists for that id, and offers preset colour schemes from BubbleRepository in a spinner. Three
 * rows open a PNG picker, and onActivityResult stores each chosen file path. Saving from the
 * header's right button checks every field, then copies the three images on a common thread to
 * bubble paths keyed by a negative bubble id. It then stores a BubbleItem and closes on the UI
 * thread.
 */
package common.debug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.debug.model.BubbleItem;
import common.debug.data.BubbleManager;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import privilege.bubble.model.BubbleConfig;
import privilege.bubble.file.BubbleFiles;
import privilege.bubble.manager.BubbleRepository;

import java.util.ArrayList;
import java.util.List;

public class CustomBubbleEditorUI extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Request codes tell onActivityResult which of the three image pickers returned.
     */
    private static final int REQ_BUBBLE_LEFT = 1001;
    private static final int REQ_BUBBLE_RIGHT = 1002;
    private static final int REQ_BUBBLE_DANMAKU = 1003;

    private EditText userIdEdit;
    private EditText bubbleNameEdit;
    private TextView leftImageView;
    private TextView rightImageView;
    private TextView danmakuImageView;
    private EditText colorEdit;
    private EditText altColorEdit;
    private EditText borderColorEdit;
    private Spinner colorSettingSpinner;

    /**
     * Taken from the start intent; -1 if the extra is missing.
     */
    private int userId;
    /**
     * Each image path holds either the existing bubble's file or a picked file; saveBubble refuses
     * to save while any of the three is empty.
     */
    private String leftImagePath;
    private String rightImagePath;
    private String danmakuImagePath;

    public static void start(Context context, int userId) {
        Intent starter = new Intent(context, CustomBubbleEditorUI.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_debug_custom_bubble_editor);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleView().setText("编辑泡泡");
        getHeader().getRightTextView().setText("保存");

        userIdEdit = (EditText) findViewById(R.id.debug_bubble_user_id);
        bubbleNameEdit = (EditText) findViewById(R.id.debug_bubble_name);
        leftImageView = (TextView) findViewById(R.id.debug_bubble_left);
        rightImageView = (TextView) findViewById(R.id.debug_bubble_right);
        danmakuImageView = (TextView) findViewById(R.id.debug_bubble_danmaku);
        colorEdit = (EditText) findViewById(R.id.debug_bubble_color);
        altColorEdit = (EditText) findViewById(R.id.debug_bubble_alt_color);
        borderColorEdit = (EditText) findViewById(R.id.debug_bubble_border_color);
        colorSettingSpinner = (Spinner) findViewById(R.id.debug_bubble_color_setting);

        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        danmakuImageView.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // CustomBubbleUI passes 0 for a new bubble and a stored user id for an existing one.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);

        BubbleItem bubbleItem = BubbleManager.getBubble(userId);
        // With no stored bubble the form stays empty and the image paths stay null, so all three
        // images must be picked before saving.
        if (bubbleItem != null) {
            BubbleConfig bubbleConfig = bubbleItem.getConfig();
            userIdEdit.setText(String.valueOf(userId));
            bubbleNameEdit.setText(String.valueOf(bubbleConfig.getName()));
            // Bubble image files are named by config id plus "_1_l", "_1_r" or "_1_d", the same
            // suffixes saveBubble writes to.
            leftImageView.setText(StorageUtil.getFileName(BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_l")));
            rightImageView.setText(StorageUtil.getFileName(BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_r")));
            danmakuImageView.setText(StorageUtil.getFileName(BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_d")));
            colorEdit.setText(bubbleConfig.getColor());
            altColorEdit.setText(bubbleConfig.getAltColor());
            borderColorEdit.setText(bubbleConfig.getBorderColor());

            // Presetting the paths lets a save without new picks use the existing files as copy
            // sources.
            leftImagePath = BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_l");
            rightImagePath = BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_r");
            danmakuImagePath = BubbleFiles.getBubblePath(bubbleConfig.getId() + "_1_d");
        }

        // A "自定义" entry with id -1 is inserted at index 0, so spinner positions match configs
        // indices and the first, preselected item is the custom one.
        final List<BubbleConfig> configs = BubbleRepository.getConfigs();
        BubbleConfig defaultConfig = new BubbleConfig();
        defaultConfig.setId(-1);
        defaultConfig.setName("自定义");
        configs.add(0, defaultConfig);

        List<String> colorItems = new ArrayList<>();
        for (BubbleConfig bubbleConfig : configs) {
            colorItems.add(bubbleConfig.getName());
        }

        ArrayAdapter<String> colorAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, colorItems);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSettingSpinner.setAdapter(colorAdapter);
        colorSettingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BubbleConfig bubbleConfig = configs.get(position);
                // Id -1 marks the custom entry, which leaves the typed colours alone. Because the
                // spinner reports its first selection once on setup, this check also keeps the
                // prefilled colours from being overwritten.
                if (bubbleConfig.getId() != -1) {
                    colorEdit.setText(bubbleConfig.getColor());
                    altColorEdit.setText(bubbleConfig.getAltColor());
                    borderColorEdit.setText(bubbleConfig.getBorderColor());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the stored path and label unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_BUBBLE_LEFT) {
                // If the URI cannot be turned into a path, the field is cleared but the label
                // keeps the old name; saveBubble then asks for complete details.
                leftImagePath = StorageUtil.getFilePathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(leftImagePath)) {
                    leftImageView.setText(StorageUtil.getFileName(leftImagePath));
                }
            } else if (requestCode == REQ_BUBBLE_RIGHT) {
                rightImagePath = StorageUtil.getFilePathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(rightImagePath)) {
                    rightImageView.setText(StorageUtil.getFileName(rightImagePath));
                }
            } else if (requestCode == REQ_BUBBLE_DANMAKU) {
                danmakuImagePath = StorageUtil.getFilePathFromUri(this, data.getData());
                if (!TextUtils.isEmpty(danmakuImagePath)) {
                    danmakuImageView.setText(StorageUtil.getFileName(danmakuImagePath));
                }
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.debug_bubble_left:
                // Each picker asks for openable PNG content and returns under its own request
                // code.
                Intent leftIntent = new Intent(Intent.ACTION_GET_CONTENT);
                leftIntent.setType("image/png");
                leftIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(leftIntent, REQ_BUBBLE_LEFT);
                break;
            case R.id.debug_bubble_right:
                Intent rightIntent = new Intent(Intent.ACTION_GET_CONTENT);
                rightIntent.setType("image/png");
                rightIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(rightIntent, REQ_BUBBLE_RIGHT);
                break;
            case R.id.debug_bubble_danmaku:
                Intent danmakuIntent = new Intent(Intent.ACTION_GET_CONTENT);
                danmakuIntent.setType("image/png");
                danmakuIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(danmakuIntent, REQ_BUBBLE_DANMAKU);
                break;
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        saveBubble();
    }

    private void saveBubble() {
        try {
            // A non-numeric id throws NumberFormatException, which the catch below shows as a
            // toast with the message.
            final int id = Integer.valueOf(userIdEdit.getText().toString());
            // The bubble id is the negated absolute user id, for example user 12345 gives bubble
            // -12345. The check below rejects ids of zero or less, so it is always negative.
            final int bubbleId = -Math.abs(id);
            final String name = bubbleNameEdit.getText().toString();
            final String color = colorEdit.getText().toString();
            final String borderColor = borderColorEdit.getText().toString();
            final String altColor = altColorEdit.getText().toString();
            if (id <= 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(color) || TextUtils.isEmpty(borderColor) || TextUtils.isEmpty(altColor) ||
                    TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath) || TextUtils.isEmpty(danmakuImagePath)) {
                showToast("请完善资料");
                return;
            }

            // These calls only check the colours: each is entered without '#', for example
            // "FF0000", and a bad value throws IllegalArgumentException into the catch below.
            Color.parseColor("#" + color);
            Color.parseColor("#" + borderColor);
            Color.parseColor("#" + altColor);

            showWaitingDialog("保存中...");

            // File copying runs off the UI thread; exceptions thrown inside this Runnable are not
            // caught by the surrounding try.
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                    boolean l = StorageUtil.copy(leftImagePath, BubbleFiles.getBubblePath(bubbleId + "_1_l"));
                    boolean r = StorageUtil.copy(rightImagePath, BubbleFiles.getBubblePath(bubbleId + "_1_r"));
                    boolean d = StorageUtil.copy(danmakuImagePath, BubbleFiles.getBubblePath(bubbleId + "_1_d"));

                    // The config is saved only when all three copies succeed; otherwise the screen
                    // stays open with an error toast.
                    if (l && r && d) {
                        BubbleConfig config = new BubbleConfig();
                        config.setId(bubbleId);
                        config.setName(name);
                        config.setColor(color);
                        config.setAltColor(altColor);
                        config.setBorderColor(borderColor);

                        BubbleItem item = new BubbleItem();
                        item.setUserId(id);
                        item.setConfig(config);

                        BubbleManager.saveBubble(item);
                        // The toast and finish go back to the UI thread because this code runs on
                        // the common thread.
                        Dispatcher.runOnUiThread(() -> {
                            showToast(R.string.common_save_success);
                            finish();
                        });
                    } else {
                        Dispatcher.runOnUiThread(() -> showToast("复制文件失败，请重试"));
                    }

                }
            });

        } catch (Exception e) {
            showToast("资料填写有误:" + e.getMessage());
        }
    }

}
