/*
 * Three field-less marker types for a room result state; they carry no data, so only their type
 * tells them apart.
 */
package chatroom.core.model;

public interface RoomResult {
    class Loading implements RoomResult {
    }
    class Error implements RoomResult {
    }
    class Idle implements RoomResult {
    }
}
