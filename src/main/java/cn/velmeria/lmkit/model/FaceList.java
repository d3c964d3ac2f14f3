/*
 * Holds three fixed, index-aligned tables of 53 face entries each: a text code per face and two
 * drawable resource ids per face. Position i in every array refers to the same face, so a code
 * found at index i selects the images at index i in both id arrays. The getters hand back the
 * static arrays themselves, with no copy, so all callers share one instance of each table.
 */
package cn.velmeria.lmkit.model;

import cn.velmeria.lmkit.R;

public class FaceList {
    /**
     * 53 codes, each starting with "/". Their order fixes the index shared with both id arrays, so
     * adding or removing an entry here means doing the same at the same position in mThumbIds and
     * mBThumbIds.
     */
    private static final String[] mFacenameStr = {
            "/微笑", "/大笑", "/呲牙", "/得意", "/猥琐", "/偷笑", "/鬼脸", "/色色",
            "/亲亲", "/眨眼", "/羞死", "/流汗", "/尴尬", "/切~", "/好怕", "/鄙视",
            "/再见", "/鼻孔", "/惊恐", "/怀疑", "/白眼", "/疑问", "/额~", "/咆哮",
            "/愤怒", "/卖萌", "/困困", "/委屈", "/流泪", "/大哭", "/心碎", "/太囧",
            "/无奈", "/无聊", "/很晕", "/很吊", "/可怜", "/闭嘴", "/憋笑",
            "/哼哼", "/呕吐", "/黑线", "/欢呼", "/衰人", "/石化", "/蓝花", "/红花",
            "/强~", "/弱~", "/握手", "/胜利", "/抱拳", "/勾引"
    };
    /**
     * 53 drawable ids in the same order as mFacenameStr. An index that is valid for the codes is
     * valid here only while both arrays hold the same number of entries.
     */
    private static final Integer[] mThumbIds = {
            R.drawable.face_weixiao, R.drawable.face_daxiao,
            R.drawable.face_ciya, R.drawable.face_deyi,
            R.drawable.face_weisuo, R.drawable.face_touxiao,
            R.drawable.face_guilian, R.drawable.face_sese,
            R.drawable.face_qinqin, R.drawable.face_zhayan,
            R.drawable.face_xiusile, R.drawable.face_han,
            R.drawable.face_ganga, R.drawable.face_qie,
            R.drawable.face_haopapa, R.drawable.face_bishi,
            R.drawable.face_zaijian, R.drawable.face_wabikong,
            R.drawable.face_jingkong, R.drawable.face_huaiyi,
            R.drawable.face_baiyan, R.drawable.face_yiwen,
            R.drawable.face_e, R.drawable.face_paoxiao,
            R.drawable.face_fennu,
            R.drawable.face_maimeng,
            R.drawable.face_kun,
            R.drawable.face_weiqu,
            R.drawable.face_leiniu,
            R.drawable.face_daku,
            R.drawable.face_xinsui,
            R.drawable.face_taijiong,
            R.drawable.face_wunai,
            R.drawable.face_wuliao,
            R.drawable.face_yun,
            R.drawable.face_gaofushuai,
            R.drawable.face_kelian, R.drawable.face_bizui,
            R.drawable.face_biexiao,
            R.drawable.face_hengheng,
            R.drawable.face_outu,
            R.drawable.face_heixian,
            R.drawable.face_huanhu,
            R.drawable.face_shuairen,
            R.drawable.face_shihua, R.drawable.face_lanhua,
            R.drawable.face_honghua,
            R.drawable.face_qiang, R.drawable.face_ruo,
            R.drawable.face_woshou,
            R.drawable.face_shengli,
            R.drawable.face_baoquan,
            R.drawable.face_gouyin

    };
    /**
     * A second set of 53 ids, the face_b_ resources, in the same order. Entry i here and entry i
     * in mThumbIds belong to the same face code.
     */
    private static final Integer[] mBThumbIds = {
            R.drawable.face_b_weixiao, R.drawable.face_b_daxiao,
            R.drawable.face_b_ciya, R.drawable.face_b_deyi,
            R.drawable.face_b_weisuo, R.drawable.face_b_touxiao,
            R.drawable.face_b_guilian, R.drawable.face_b_sese,
            R.drawable.face_b_qinqin, R.drawable.face_b_zhayan,
            R.drawable.face_b_xiusile, R.drawable.face_b_han,
            R.drawable.face_b_ganga, R.drawable.face_b_qie,
            R.drawable.face_b_haopapa, R.drawable.face_b_bishi,
            R.drawable.face_b_zaijian, R.drawable.face_b_wabikong,
            R.drawable.face_b_jingkong, R.drawable.face_b_huaiyi,
            R.drawable.face_b_baiyan, R.drawable.face_b_yiwen,
            R.drawable.face_b_e, R.drawable.face_b_paoxiao,
            R.drawable.face_b_fennu,
            R.drawable.face_b_maimeng,
            R.drawable.face_b_kun,
            R.drawable.face_b_weiqu,
            R.drawable.face_b_leiniu,
            R.drawable.face_b_daku,
            R.drawable.face_b_xinsui,
            R.drawable.face_b_taijiong,
            R.drawable.face_b_wunai,
            R.drawable.face_b_wuliao,
            R.drawable.face_b_yun,
            R.drawable.face_b_gaofushuai,
            R.drawable.face_b_kelian, R.drawable.face_b_bizui,
            R.drawable.face_b_biexiao,
            R.drawable.face_b_hengheng,
            R.drawable.face_b_outu,
            R.drawable.face_b_heixian,
            R.drawable.face_b_huanhu,
            R.drawable.face_b_shuairen,
            R.drawable.face_b_shihua, R.drawable.face_b_lanhua,
            R.drawable.face_b_honghua,
            R.drawable.face_b_qiang, R.drawable.face_b_ruo,
            R.drawable.face_b_woshou,
            R.drawable.face_b_shengli,
            R.drawable.face_b_baoquan,
            R.drawable.face_b_gouyin

    };

    /**
     * Returns the shared array itself. A write into it changes what every later caller sees and
     * can break the index alignment with the other two arrays.
     */
    public static Integer[] getBThumbIds() {
        return mBThumbIds;
    }

    /**
     * Same shared instance as the field; callers should treat it as read-only to keep the three
     * tables aligned.
     */
    public static String[] getFacenameStr() {
        return mFacenameStr;
    }

    /**
     * Same shared instance as the field, aligned by index with getFacenameStr.
     */
    public static Integer[] getThumbIds() {
        return mThumbIds;
    }
}
