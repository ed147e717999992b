package com.obraren.tool.core.bus;

public class MessageBus extends BidManager {
}
