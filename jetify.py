# Jetifier's rewrite, as the Android Gradle build does it for libraries built on the support library: the class
# files named on the command line get the AndroidX names for the support classes in their constant pool.
import struct
import sys

NAMES = {b'android/support/v4/app/Fragment;': b'androidx/fragment/app/Fragment;',
         b'android/support/v4/app/ActivityCompat;': b'androidx/core/app/ActivityCompat;'}
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def rewrite(path):
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n] + b';'
            for old, new in NAMES.items():
                s = s.replace(old, new)
            s = s[:-1]
            out += b'\x01' + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    open(path, 'wb').write(out + data[i:])


for p in sys.argv[1:]:
    rewrite(p)
