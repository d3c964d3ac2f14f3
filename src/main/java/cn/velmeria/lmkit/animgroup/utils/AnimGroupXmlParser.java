/*
 * Turns an XML animation description read from a stream into an XmlAnimModel. parse walks the
 * document with an Android pull parser and dispatches on each start tag: animation sets the
 * group's repeat settings, image adds an ImageModel, and alpha, scale, rotate and translate go
 * through parseBaseAnim, which builds the matching step model and fills its shared timing fields
 * via getBaseAnimModel. Tags are handled by name alone, regardless of nesting, so models are
 * collected in document order.
 */
package cn.velmeria.lmkit.animgroup.utils;

import android.util.Xml;

import cn.velmeria.lmkit.animgroup.model.AlphaAnimModel;
import cn.velmeria.lmkit.animgroup.model.AnimationGroupModel;
import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;
import cn.velmeria.lmkit.animgroup.model.ImageModel;
import cn.velmeria.lmkit.animgroup.model.RotateAnimModel;
import cn.velmeria.lmkit.animgroup.model.ScaleAnimModel;
import cn.velmeria.lmkit.animgroup.model.TranslateAnimModel;
import cn.velmeria.lmkit.animgroup.model.XmlAnimModel;
import cn.velmeria.lmkit.debug.AppLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AnimGroupXmlParser {
    /**
     * Log tag passed to AppLogger.i for every message from this class.
     */
    private static final String TAG = "AnimGroupXmlParser";

    /**
     * 获取BaseAnimModel属性
     *
     * @param mAnimModel 解析到的动画类
     */
    private static void getBaseAnimModel(XmlPullParser parser, BaseAnimModel mAnimModel) {
        // getAttributeValue returns null for an attribute that is not present; every branch below
        // treats null as its default.
        String mDuration = parser.getAttributeValue(null, "duration");
        String mFillMode = parser.getAttributeValue(null, "fillMode");
        String mRepeatCount = parser.getAttributeValue(null, "repeatCount");
        String mRepeatMode = parser.getAttributeValue(null, "repeatMode");
        String mEasingFunction = parser.getAttributeValue(null, "easingFunction");
        // The start offset is read from beginTime, not from an attribute named startOffset.
        String mStartOffset = parser.getAttributeValue(null, "beginTime");

        // E.g. duration="500" gives 500, while "0.5s" fails Long.parseLong and becomes 0.
        long Duration = parseLong(mDuration);
        int FillMode;
        // Missing or "forwards" gives 1, "backwards" gives 2, and any other text such as "both"
        // gives -1.
        if (mFillMode != null && !mFillMode.equals("forwards")) {
            if (mFillMode.equals("backwards")) {
                FillMode = 2;
            } else {
                FillMode = -1;
            }
        } else {
            FillMode = 1;
        }
        int RepeatCount = parseInt(mRepeatCount);
        int RepeatMode;
        // Only "reverse" yields 2; "restart", other text and null all yield 1.
        if (mRepeatMode != null) {
            if (mRepeatMode.equals("reverse")) {
                RepeatMode = 2;
            } else if (mRepeatMode.equals("restart")) {
                RepeatMode = 1;
            } else {
                RepeatMode = 1;
            }
        } else {
            RepeatMode = 1;
        }
        int easingFunction;
        // Matching is exact and case sensitive: "easein" falls to 0 just like "default" and null.
        if (mEasingFunction != null) {
            if (mEasingFunction.equals("easeIn")) {
                easingFunction = 1;
            } else if (mEasingFunction.equals("easeOut")) {
                easingFunction = 2;
            } else if (mEasingFunction.equals("easeInOut")) {
                easingFunction = 3;
            } else if (mEasingFunction.equals("default")) {
                easingFunction = 0;
            } else {
                easingFunction = 0;
            }
        } else {
            easingFunction = 0;
        }
        long StartOffset = parseLong(mStartOffset);

        // Writes all six fields, so values set on the model before this call are replaced.
        mAnimModel.setDuration(Duration);
        mAnimModel.setFillMode(FillMode);
        mAnimModel.setRepeatCount(RepeatCount);
        mAnimModel.setRepeatMode(RepeatMode);
        mAnimModel.setEasingFunction(easingFunction);
        mAnimModel.setStartOffset(StartOffset);
    }

    /**
     * 解析Xml内容并封装成实体类
     *
     * @param inStream InputStream
     * @return 解析成功，返回XmlAnimModel
     */
    public static XmlAnimModel parse(InputStream inStream) throws Exception {
        // The stream is read as UTF-8; parser and stream errors from setInput or next propagate to
        // the caller through the throws clause.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        // These stay null until the START_DOCUMENT event, which a fresh pull parser reports first,
        // so the loop's first pass creates them before any tag is seen.
        AnimationGroupModel animationGroupModel = null;
        List<BaseAnimModel> baseAnimModels = null;
        XmlAnimModel xmlAnimModel = null;
        List<ImageModel> imageModels = null;

        int eventType = parser.getEventType();
        // Each pass handles the current event and then calls next(); events without a case, such
        // as TEXT, are skipped.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:// 解析开始
                    baseAnimModels = new ArrayList<BaseAnimModel>();
                    xmlAnimModel = new XmlAnimModel();
                    imageModels = new ArrayList<ImageModel>();
                    animationGroupModel = new AnimationGroupModel();
                    break;

                case XmlPullParser.START_TAG:
                    AppLogger.i(TAG, " 开始解析");
                    // A second animation element overwrites the repeat settings of the first,
                    // since both write the same group object.
                    if (parser.getName().equals("animation")) {
                        String repeatCount = parser.getAttributeValue(null, "repeatCount");
                        String repeatModel = parser.getAttributeValue(null, "repeatMode");
                        int mRepeatModel;
                        int mRepeatCount = parseInt(repeatCount);
                        if (repeatModel != null) {
                            if (repeatModel.equals("reverse")) {
                                mRepeatModel = 2;
                            } else if (repeatModel.equals("restart")) {
                                mRepeatModel = 1;
                            } else {
                                mRepeatModel = 1;
                            }
                        } else {
                            mRepeatModel = 1;
                        }
                        // The stored count is the attribute minus one when it is at least 1:
                        // repeatCount="3" stores 2 and "1" stores 0; 0, missing or negative values
                        // such as -1 are stored unchanged.
                        if (mRepeatCount < 1) {
                            animationGroupModel.setRepeatCount(mRepeatCount);
                            animationGroupModel.setRepeatTempCount(mRepeatCount);
                        } else {
                            mRepeatCount -= 1;
                            animationGroupModel.setRepeatCount(mRepeatCount);
                            animationGroupModel.setRepeatTempCount(mRepeatCount);
                        }
                        animationGroupModel.setRepeatModel(mRepeatModel);

                    } else if (parser.getName().equals("image")) {
                        // duration goes through parseInt, so "100" gives 100 and "100ms" gives 0;
                        // src is stored as given and is null when absent.
                        ImageModel mImageModel = new ImageModel();
                        String duration = parser.getAttributeValue(null, "duration");
                        String src = parser.getAttributeValue(null, "src");
                        mImageModel.setDuration(parseInt(duration));
                        mImageModel.setImgName(src);
                        imageModels.add(mImageModel);

                    } else {
                        // Any other tag name, including the root or an unknown element, is passed
                        // on; parseBaseAnim ignores names it does not match.
                        parseBaseAnim(parser, baseAnimModels);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    AppLogger.i(TAG, " 结束解析");
                    break;
            }
            eventType = parser.next();
        }
        // Lists are attached only after the whole document is read; a document with no matching
        // tags still yields empty, non-null lists.
        animationGroupModel.setAnimModelList(baseAnimModels);
        xmlAnimModel.setAnimationGroupModel(animationGroupModel);
        xmlAnimModel.setImageModelList(imageModels);
        return xmlAnimModel;
    }

    /**
     * Builds one step model from the current start tag when its name is alpha, scale, rotate or
     * translate and appends it to baseAnimModels; for other names it adds nothing. The
     * element-specific attributes are read first, then getBaseAnimModel fills the timing fields,
     * then the specific values are set.
     */
    private static void parseBaseAnim(XmlPullParser parser, List<BaseAnimModel> baseAnimModels) {
        if (parser.getName().equals("alpha")) {
            String FromAlpha = parser.getAttributeValue(null, "fromAlpha");
            String ToAlpha = parser.getAttributeValue(null, "toAlpha");

            // Missing or non-numeric alpha values become 0, so an element with only toAlpha="1"
            // fades from 0 to 1.
            float fromAlpha = parseFloat(FromAlpha);
            float toAlpha = parseFloat(ToAlpha);


            //创建Animation实体类并为属性赋值
            AlphaAnimModel mAlphaAnimModel = new AlphaAnimModel();
            getBaseAnimModel(parser, mAlphaAnimModel);
            mAlphaAnimModel.setFromAlpha(fromAlpha);
            mAlphaAnimModel.setToAlpha(toAlpha);

            AppLogger.i(TAG, mAlphaAnimModel.toString());
            baseAnimModels.add(mAlphaAnimModel);

        } else if (parser.getName().equals("scale")) {
            // Each scale factor defaults to 0 when absent, so omitting fromXScale starts the X
            // scale at 0 rather than 1.
            String FromXScale = parser.getAttributeValue(null, "fromXScale");
            String FromYScale = parser.getAttributeValue(null, "fromYScale");
            String ToXScale = parser.getAttributeValue(null, "toXScale");
            String ToYScale = parser.getAttributeValue(null, "toYScale");

            float fromXScale = parseFloat(FromXScale);
            float fromYScale = parseFloat(FromYScale);
            float toXScale = parseFloat(ToXScale);
            float toYScale = parseFloat(ToYScale);

            ScaleAnimModel mScaleAnimModel = new ScaleAnimModel();
            getBaseAnimModel(parser, mScaleAnimModel);
            mScaleAnimModel.setFromXScale(fromXScale);
            mScaleAnimModel.setFromYScale(fromYScale);
            mScaleAnimModel.setToXScale(toXScale);
            mScaleAnimModel.setToYScale(toYScale);

            AppLogger.i(TAG, mScaleAnimModel.toString());
            baseAnimModels.add(mScaleAnimModel);

        } else if (parser.getName().equals("rotate")) {
            String FromDegrees = parser.getAttributeValue(null, "fromDegrees");
            String ToDegrees = parser.getAttributeValue(null, "toDegrees");
            // Pivot values are read as plain floats; text such as "50%" fails Float.parseFloat and
            // becomes 0.
            String pivotX = parser.getAttributeValue(null, "pivotX");
            String pivotY = parser.getAttributeValue(null, "pivotY");

            float fromDegrees = parseFloat(FromDegrees);
            float toDegrees = parseFloat(ToDegrees);
            float PivotX = parseFloat(pivotX);
            float PivotY = parseFloat(pivotY);

            RotateAnimModel mRotateAnimModel = new RotateAnimModel();
            getBaseAnimModel(parser, mRotateAnimModel);
            mRotateAnimModel.setFromDegrees(fromDegrees);
            mRotateAnimModel.setToDegrees(toDegrees);
            mRotateAnimModel.setPivotX(PivotX);
            mRotateAnimModel.setPivotY(PivotY);

            AppLogger.i(TAG, mRotateAnimModel.toString());
            baseAnimModels.add(mRotateAnimModel);
        } else if (parser.getName().equals("translate")) {
            // Deltas are plain floats as well; an absent attribute gives 0, meaning no offset on
            // that axis at that end.
            String FromXDelta = parser.getAttributeValue(null, "fromXDelta");
            String FromYDelta = parser.getAttributeValue(null, "fromYDelta");
            String ToXDelta = parser.getAttributeValue(null, "toXDelta");
            String ToYDelta = parser.getAttributeValue(null, "toYDelta");

            float fromXDelta = parseFloat(FromXDelta);
            float fromYDelta = parseFloat(FromYDelta);
            float toXDelta = parseFloat(ToXDelta);
            float toYDelta = parseFloat(ToYDelta);

            TranslateAnimModel mTranslateAnimModel = new TranslateAnimModel();
            getBaseAnimModel(parser, mTranslateAnimModel);
            mTranslateAnimModel.setFromXDelta(fromXDelta);
            mTranslateAnimModel.setFromYDelta(fromYDelta);
            mTranslateAnimModel.setToXDelta(toXDelta);
            mTranslateAnimModel.setToYDelta(toYDelta);

            AppLogger.i(TAG, mTranslateAnimModel.toString());
            baseAnimModels.add(mTranslateAnimModel);
        }
    }

    /**
     * Returns true only when Boolean.parseBoolean accepts the text, that is "true" in any letter
     * case; null, empty and every other text give false.
     */
    private static boolean parseBoolean(String s) {
        if (s != null) {
            try {
                if (!s.isEmpty()) {
                    return Boolean.parseBoolean(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Null or empty text returns 0 without parsing; unparsable text such as "abc" prints the stack
     * trace and also returns 0, so callers cannot tell absent from invalid.
     */
    private static float parseFloat(String s) {
        if (s != null) {
            try {
                if (!s.isEmpty()) {
                    return Float.parseFloat(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same pattern for int: "12" gives 12, while "12.5" or a value beyond the int range throws
     * inside and returns 0.
     */
    private static int parseInt(String s) {
        if (s != null) {
            try {
                if (!s.isEmpty()) {
                    return Integer.parseInt(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same pattern for long, used for duration and beginTime: "2500" gives 2500, "abc" gives 0.
     */
    private static long parseLong(String s) {
        if (s != null) {
            try {
                if (!s.isEmpty()) {
                    return Long.parseLong(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
