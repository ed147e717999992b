package com.zx.a.events;

import java.security.SecureRandom;

public class RandomSource {

    public static final SecureRandom secureRandom = new SecureRandom();
}
