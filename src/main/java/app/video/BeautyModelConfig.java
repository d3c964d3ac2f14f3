/*
 * Packs two raw model resource ids into a new LMVideoMgr.RtpPorts, carrying them in its rtpPort
 * and rtcpPort fields.
 */
package app.video;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

public class BeautyModelConfig {
    public static LMVideoMgr.RtpPorts getBeautyModels() {
        LMVideoMgr.RtpPorts rtpPorts = new LMVideoMgr.RtpPorts();
        rtpPorts.rtpPort = R.raw.mgbeautify_1_2_4_model;
        rtpPorts.rtcpPort = R.raw.megviifacepp_0_5_2_model;
        return rtpPorts;
    }
}
