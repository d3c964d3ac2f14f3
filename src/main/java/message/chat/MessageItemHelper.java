/*
 * Decides whether a Message2 is shown in the list. It hides a message only when its media type is
 * 8 and its first data entry is a TipsData of tip type 14; it shows all others.
 */
package message.chat;

import java.util.List;

import message.data.Message2;
import message.data.MessageData;
import message.data.TipsData;

public class MessageItemHelper {

    public static boolean shouldDisplay(Message2 msg){
        if(msg.getMediaType()== 8){
            List<MessageData> msgDatas = msg.getDataList();
            // An empty data list leaves nothing to inspect, so the message stays visible.
            if(!msgDatas.isEmpty()){
                MessageData messageData = msgDatas.get(0);
                if(messageData!=null&&messageData instanceof TipsData){
                    int tipTipe = ((TipsData) messageData).getTipType();
                    if(tipTipe==14){
                        return false;
                    }
                }
            }

        }
        return true;
    }
}
