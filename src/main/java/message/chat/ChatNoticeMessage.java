/*
 * Chat list entry that stands for a notice rather than a conversation. It wraps one ranked notice
 * item, reports the notice level as its time and builds its title from the notice label plus a
 * fixed phrase picked by the notice total. A null notice gives time 0 and a placeholder title. It
 * also keeps its own count, seeded from the reference count passed to the base class.
 */
package message.chat;

import android.text.TextUtils;

import message.data.RankedItem;

public class ChatNoticeMessage extends ChatListItem {

    private RankedItem notice;
    private int count;
    /**
     * count starts equal to refCount but is a field of this class, so incrementCount and setCount
     * change only this value.
     */
    protected ChatNoticeMessage( RankedItem notice, int refCount) {
        super(refCount);
        this.count = refCount;
        this.notice = notice;
    }


    @Override
    public long getTime() {
        // The notice level is reported as the item's time.
        return notice==null?0:notice.getLevel();
    }

    @Override
    public CharSequence getTitle() {

        if (notice==null){
            return "暂无新通知";
        }

        StringBuilder sb = new StringBuilder();
        String label = notice.getLabel();
        if (!TextUtils.isEmpty(label)){
            sb.append(label);
        }
        // Shorten long labels to four characters
        if (sb.length()>4) {
            // For example, a seven-character label keeps its first four characters and gains three
            // dots, while a label of four or fewer is left whole.
            sb.delete(4, sb.length());
            sb.append("...");
        }

        // Totals 1 to 6 each pick their own phrase; 0, negative values and anything above 6 fall
        // through to the last phrase.
        if (notice.getTotal()==1){
            return sb.append("喂养了你的宠物，快来看看吧！");
        }else if (notice.getTotal()==2){
            return sb.append("在CP小屋给你们点赞啦~");
        }else if (notice.getTotal()==4){
            return sb.append("上线了");
        }else if (notice.getTotal()==3){
            return sb.append("的房间开启了");
        }else if (notice.getTotal()==5){
            return sb.append("喂养了你们的CP宠物");
        }else if (notice.getTotal()==6){
            return sb.append("给你的CP小屋留言啦，快来看看吧！");
        }else{
            return sb.append("赞了你的资料页，快来看看吧！");
        }
    }

    public RankedItem getNoticeInfo() {
        return notice;
    }

    public RankedItem getNotice() {
        return notice;
    }

    public int getCount() {
        return count;
    }
    public void incrementCount(){
        count++;
    }

    public void setNotice(RankedItem notice) {
        this.notice = notice;
    }

    public void setCount(int count) {
        this.count = count;
    }



    @Override
    public int getKind() {
        return 10034;
    }

    @Override
    public CharSequence getSummary() {
        return "通知";
    }
}
