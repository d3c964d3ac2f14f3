package com.obdefen.manger;

// SKELETON
public class PpcpListener {
}
