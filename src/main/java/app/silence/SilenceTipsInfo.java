package app.silence;

/**
 * The public room's current notice, whether it came as a server notice (RoomNoticeInfo) or as a
 * notice message in the room (ZalviRaPublishData).
 */
public interface SilenceTipsInfo {
}
