#!/usr/bin/env python3
"""Writes the stand-in's location cache, d_bkwd.dat and its number index d_bkwd_it.dat, in the offline
package's format (tools/make_yp_offline_package.py). Run from the project root."""
import importlib.util

spec = importlib.util.spec_from_file_location("pkg", "tools/make_yp_offline_package.py")
pkg = importlib.util.module_from_spec(spec)
spec.loader.exec_module(pkg)
SHOPS = [{"id": "s11", "name": "阳光洗衣", "cat_id": ["4", "105"], "tel": [{"tel_des": "收衣", "tel_num": "01065550999", "tel_type": 1}]}]
dat, by_tel = b"", {}
for shop in SHOPS:
    record = pkg.segment(b"YP", shop)
    for tel in shop["tel"]:
        by_tel[tel["tel_num"]] = [(len(dat), len(record))]
    dat += record
open("stubs/standin/yellowpage/d_bkwd.dat", "wb").write(dat + b"\x01")
open("stubs/standin/yellowpage/d_bkwd_it.dat", "wb").write(pkg.index(by_tel))
