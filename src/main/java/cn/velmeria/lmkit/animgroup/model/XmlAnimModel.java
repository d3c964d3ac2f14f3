/*
 * Top-level result of AnimGroupXmlParser.parse: the image entries from image elements in document
 * order, and the animation group with its step list. The parser sets both, possibly to empty
 * lists.
 */
package cn.velmeria.lmkit.animgroup.model;

import java.io.Serializable;
import java.util.List;

public class XmlAnimModel implements Serializable {
    private List<ImageModel> mImageModelList;               //图片实体类集合
    private AnimationGroupModel mAnimationGroupModel;       //动画组实体类

    public AnimationGroupModel getAnimationGroupModel() {
        return mAnimationGroupModel;
    }

    public List<ImageModel> getImageModelList() {
        return mImageModelList;
    }

    public void setAnimationGroupModel(AnimationGroupModel animationGroupModel) {
        mAnimationGroupModel = animationGroupModel;
    }

    public void setImageModelList(List<ImageModel> imageModelList) {
        mImageModelList = imageModelList;
    }

    @Override
    public String toString() {
        // Prints both parts in full through their own toString.
        return "XmlAnimModel{" +
                "mImageModelList=" + mImageModelList +
                ", mAnimationGroupModel=" + mAnimationGroupModel +
                '}';
    }
}
