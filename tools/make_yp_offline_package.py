#!/usr/bin/env python3
"""Writes the yellow page's shipped offline package, src/main/assets/0_YOUR_1.zip (0_<first 4 chars of
the API key>_<version>.zip): c0.json, city.json, the shop data d0.dat with its category (d0_ic.dat), keyword
(d0_id.dat) and number (d0_it.dat) indexes, mobiloc.dat and an empty logo/. Run from the project root."""
import hashlib, json, struct, zipfile, zlib

CATEGORIES = [("101", "餐饮美食", 0), ("102", "快递物流", 1)]
SHOPS = [
    {"id": "s1", "name": "城南披萨", "cat_id": ["4", "101"],
     "tel": [{"tel_des": "订餐", "tel_num": "01065550101", "tel_type": 1}]},
    {"id": "s2", "name": "老街饺子馆", "cat_id": ["4", "101"],
     "tel": [{"tel_des": "前台", "tel_num": "01065550202", "tel_type": 1},
             {"tel_des": "外卖", "tel_num": "01065550203", "tel_type": 1},
             {"tel_des": "传真", "tel_num": "01065550209", "tel_type": 9}]},
    {"id": "s3", "name": "速达快递", "cat_id": ["4", "102"],
     "tel": [{"tel_des": "客服", "tel_num": "4006550300", "tel_type": 2}]},
    {"id": "s4", "name": "顺捷物流", "cat_id": ["4", "102"],
     "tel": [{"tel_des": "客服", "tel_num": "4006550400", "tel_type": 2},
             {"tel_des": "查件", "tel_num": "95550400", "tel_type": 2}]},
]
CITIES = [(1, "北京", "10", 1, "bj", "beijing"), (2, "上海", "21", 1, "sh", "shanghai"),
          (3, "广州", "20", 1, "gz", "guangzhou"), (4, "深圳", "755", 0, "sz", "shenzhen"),
          (5, "杭州", "571", 0, "hz", "hangzhou")]
# number prefix (7 or 8 digits), province id, city id, operator (1 移动, 2 联通, 3 电信)
MOBILOC = [("1380013", 1, 1, 1), ("13912345", 2, 2, 1), ("1861234", 3, 3, 2), ("1891234", 4, 4, 3)]
VERSION = 1


def text(obj):
    return json.dumps(obj, ensure_ascii=False, separators=(",", ":"))


def segment(prefix, obj):
    """prefix + raw deflate + gzip trailer; it must end in 00 00 and hold no earlier 00 00 x (x != 0)."""
    for pad in range(50):
        raw = (text(obj) + " " * pad).encode()
        c = zlib.compressobj(9, zlib.DEFLATED, -15)
        s = prefix + c.compress(raw) + c.flush() + struct.pack("<II", zlib.crc32(raw), len(raw))
        if s[-2:] == b"\0\0" and not any(s[i] and not s[i - 1] and not s[i - 2] for i in range(2, len(s))) \
                and len(s) < 4096:
            return s
    raise ValueError("no valid segment for %r" % (obj,))


def index(entries):
    """Header {key: entry offset after the header} + one entry [offset, length, ...] per key + 01."""
    body, header = b"", {}
    for key, positions in entries.items():
        header[key] = len(body)
        body += segment(b"YPIDX1", [n for p in positions for n in p])
    return segment(b"YPHDR1", header) + body + b"\x01"


def main():
    dat, where = b"", {}
    for shop in SHOPS:
        record = segment(b"YP", shop)
        where[shop["id"]] = (len(dat), len(record))
        dat += record
    dat += b"\x01"
    by_cat, by_word, by_tel = {}, {}, {}
    names = {cid: name for cid, name, _ in CATEGORIES}
    for shop in SHOPS:
        pos = where[shop["id"]]
        cat = shop["cat_id"][1]
        by_cat.setdefault(cat, []).append(pos)
        for word in (shop["name"], names[cat]):
            by_word.setdefault(word, []).append(pos)
        for tel in shop["tel"]:
            by_word.setdefault(tel["tel_num"], []).append(pos)
            by_tel[tel["tel_num"]] = [pos]
    key = lambda prefix: hashlib.md5(prefix.encode()).digest()[8:]
    mobiloc = b"".join(k + v for k, v in sorted((key(p), struct.pack(">HHB", pr, ci, op)) for p, pr, ci, op in MOBILOC))
    c0 = {"status": "0",
          "services": [{"id": "1", "title": "话费余额查询", "link": "yulorepage-sendsms", "icon": "",
                        "act": {"action": "velroto.view", "data": "yulorepage-sendsms"}},
                       {"id": "2", "title": "附近美食", "link": "yulorepage-list:q=美食&o=2", "icon": "",
                        "act": {"action": "velroto.view", "type": "velroto/nearlylist", "data": "yulorepage-list:q=美食&o=2"}}],
          "category": [{"id": cid, "name": name, "icon": "", "link": "yulorepage-list:cat_id=" + cid, "hot": 1,
                        "new": new} for cid, name, new in CATEGORIES],
          "localsvcs": [], "promotions": []}
    city = {"status": "0", "offline": {"pkg_ver": VERSION, "pkg_size": 0, "pkg_url": ""},
            "cities": [{"id": i, "name": n, "pid": 0, "areacode": a, "hot": h, "pys": s, "pyf": f, "pkg": "",
                        "ver": VERSION, "size": 0} for i, n, a, h, s, f in CITIES]}
    files = {"c0.json": text(c0).encode(), "city.json": text(city).encode(), "d0.dat": dat,
             "d0_ic.dat": index(by_cat), "d0_id.dat": index(by_word), "d0_it.dat": index(by_tel),
             "mobiloc.dat": mobiloc}
    with zipfile.ZipFile("src/main/assets/0_YOUR_%d.zip" % VERSION, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo("logo/", (2020, 1, 1, 0, 0, 0)), b"")
        for name, data in files.items():
            z.writestr(zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)


if __name__ == "__main__":
    main()
