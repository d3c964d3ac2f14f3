package zalvira.notify;

// SKELETON
public class RoomHallNotifier {
}
