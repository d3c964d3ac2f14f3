/*
 * Builds a MessageData from one JSON entry of the form {type, id, data}, as written by
 * Message2.toDataJson. The outer type picks the class. For types 2, 9 and 12 the data string is
 * first parsed on its own to read a further key (at, tid or tt) that picks a subclass. The chosen
 * object then gets the entry's id and parses the raw data string itself. Unknown types and JSON
 * errors yield null, which Message2.parseData skips.
 */
package message.data;

import chatroom.daodao.data.AccompanyRoomMessage;
import chatroom.daodao.data.MagicRewardMessage;
import chatroom.daodao.data.PetDivinationMessage;
import chatroom.daodao.data.SpreadFlowersListMessage;

import app.silence.SilenceUserTipsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息数据工厂
 * 
 */
public class MessageDataFactory {

    /**
     * Maps the at key: 1 to VoiceAttachmentData, 2 and 8 to PictureAttachmentData with that number
     * passed on, 3 to long text, 6 to video and 9 to VoiceAttachmentExData. Any other value, or a
     * missing at, yields null.
     */
    private static AttachmentData createAttachmentData(JSONObject data) {
        try {
            int type = data.getInt("at");
            switch (type) {
                case 1:
                    return new VoiceAttachmentData();
                case 2:
                    return new PictureAttachmentData(2);
                case 3:
                    return new LongTextAttachmentData();
                case 6:
                    return new VideoAttachmentData();
                case 8:
                    return new PictureAttachmentData(8);
                case 9:
                    return new VoiceAttachmentExData();
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A tt of 8 selects SilenceUserTipsData and every other number plain TipsData; only a missing
     * or non-numeric tt yields null.
     */
    private static TipsData createExtendedData(JSONObject data) {
        try {
            int type = data.getInt("tt");
            if (type != 8) {
                return new TipsData();
            } else {
                return new SilenceUserTipsData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A tid of -1 selects MedalRecvData and every other number ActionData; only a missing or
     * non-numeric tid yields null.
     */
    private static ActionData createThreadData(JSONObject data) {
        try {
            int type = data.getInt("tid");
            if (type == -1) {
                return new MedalRecvData();
            }
            return new ActionData();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MessageData createData(JSONObject data) {
        MessageData msgData = null;

        try {
            // optInt turns a missing type or id into 0; type 0 matches no case, so the result is
            // null.
            int type = data.optInt("type");
            int id = data.optInt("id");

            switch (type) {
                case 1:
                    msgData = new TextData();
                    break;
                case 2:
                    // An empty or non-JSON data string makes new JSONObject throw; the exception
                    // is caught below, so the whole entry yields null.
                    msgData = createAttachmentData(new JSONObject(data.optString("data")));
                    break;
                case 3:
                    msgData = new AltData();
                    break;
                case 12:
                    msgData = createExtendedData(new JSONObject(data.optString("data")));
                    break;
                case 9:
                    msgData = createThreadData(new JSONObject(data.optString("data")));
                    break;
                case 4:
                    msgData = new EmojiData();
                    break;
                case 5:
                    msgData = new RoomUriData();
                    break;
                case 6:
                    msgData = new GroupUriData();
                    break;
                case 7:
                    msgData = new ShareLinkData();
                    break;
                case 11:
                    msgData = new RingData();
                    break;
                case 13:
                    msgData = new TracelessData();
                    break;
                case 14:
                    msgData = new BubbleData();
                    break;
                case 10:
                    msgData = new ArticleData();
                    break;
                case 15:
                    msgData = new TagData();
                    break;
                case 16:
                    msgData = new GiftNotifyData();
                    break;
                case 17:
                    msgData = new GiftSpreadData();
                    break;
                case 18:
                    msgData = new GiftGrabData();
                    break;
                case 40:
                    msgData = new SpreadFlowersListMessage();
                    break;
                case 29:
                    msgData = new MagicRewardMessage();
                    break;
                case 23:
                    msgData = new ShareMomentData();
                    break;
                case 22:
                    msgData = new MatchGameData2();
                    break;
                case 33:
                    msgData = new MatchGameData();
                    break;
                case 30:
                    msgData = new CallRecordData();
                    break;
                case 31:
                    msgData = new OrnamentData();
                    break;
                case 25:
                    msgData = new RevokeData();
                    break;
                case 44:
                    msgData = new FromModuleData(0);
                    break;
                case 42:
                    msgData = new TutorMessageData();
                    break;
                case 39:
                    msgData = new ExpectTextData();
                    break;
                case 45:
                    msgData = new ExpectFileData();
                    break;
                case 34:
                    msgData = new MomentPushData();
                    break;
                case 26:
                    msgData = new GiftChatData();
                    break;
                case 38:
                    msgData = new GiftChatData2();
                    break;
                case 19:
                    msgData = new AccompanyRoomMessage();
                    break;
                case 41: {
                    msgData = new ApprenticeReadData();
                    break;
                }
                case 37: {
                    msgData = new PetAdoptionData();
                    break;
                }
                case 43:
                    msgData = new TextData2();
                    break;
                case 48:
                    msgData = new JsonData();
                    break;
                case 47:
                    msgData = new TipsData2();
                    break;
                case 20:
                    msgData = new PetDivinationMessage();
                    break;
                default:
                    break;
            }
            if (msgData != null) {
                // Each built part takes the entry's id and then reads its fields from the same
                // data string. For example, {"type":2,"id":0,"data":"{\"at\":9,\"dt\":12}"} gives
                // a VoiceAttachmentExData whose parseJson reads dt 12.
                msgData.setId(id);
                msgData.parseJson(data.optString("data"));
            }
        } catch (JSONException e) {
            // Only the new JSONObject calls for types 2, 9 and 12 can throw this checked
            // exception, and they run before msgData is assigned, so this path always returns
            // null.
            e.printStackTrace();
        }

        return msgData;
    }
}
