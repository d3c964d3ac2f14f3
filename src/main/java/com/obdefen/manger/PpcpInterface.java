package com.obdefen.manger;

// SKELETON
public class PpcpInterface {
}
