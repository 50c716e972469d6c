# Stand-in for the maker's config, recommend, statistics, update, weather, trend, city and lock-priority
# servers (and the weather-icon/image host and the ad click pages), for runs and tests on this machine. Python 3, stdlib only.
# Run: python3 stubs/server/server.py [port]   (default port 8765, listens on 127.0.0.1 only)
# Point the app at it with the system property alarmclock.server=http://127.0.0.1:<port>.
# Its own data is data.json beside this file; what it is sent (statistics events, devices) is kept in memory
# and under $ALARMCLOCK_SERVER_DATA (else a new temp dir): events.jsonl, devices.json.
import gzip
import hashlib
import json
import math
import os
import struct
import sys
import tempfile
import threading
import time
import zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
DATA_DIR = os.environ.get("ALARMCLOCK_SERVER_DATA") or tempfile.mkdtemp(prefix="alarmclock-server-")
os.makedirs(DATA_DIR, exist_ok=True)
EVENTS_FILE = os.path.join(DATA_DIR, "events.jsonl")
DEVICES_FILE = os.path.join(DATA_DIR, "devices.json")

LOCK = threading.Lock()
EVENTS = []   # every uploaded event, with the time and address it came from
DEVICES = {}   # address -> first_seen, last phead, last control_version
if os.path.exists(DEVICES_FILE):
    with open(DEVICES_FILE, encoding="utf-8") as f:
        DEVICES = json.load(f)
GMT8 = timezone(timedelta(hours=8))


def now_gmt8():
    # The format and zone the app uses for its own user create time (StatisticsStore.getCurrentTimeGmt8).
    return datetime.now(GMT8).strftime("%Y-%m-%d %H:%M:%S")


def ok(**fields):
    return dict(result={"status": 1}, **fields)


def fail(msg):
    # EncryptedJsonRequest reads errorcode and msg; the other listeners only see status != 1.
    return {"result": {"status": 0, "errorcode": 1, "msg": msg}}


def see_device(addr, data):
    # The requests carry no common device id (the user-create-time body is empty), so a device is its address.
    with LOCK:
        dev = DEVICES.setdefault(addr, {"first_seen": now_gmt8()})
        if isinstance(data, dict) and isinstance(data.get("phead"), dict):
            dev["phead"] = data["phead"]
        if isinstance(data, dict) and "control_version" in data:
            dev["control_version"] = data["control_version"]
        with open(DEVICES_FILE, "w", encoding="utf-8") as f:
            json.dump(DEVICES, f)
        return dev


def png(name, size=48):
    # A plain square whose colour comes from the name asked for.
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    raw = b"".join(b"\x00" + bytes((r, g, b)) * size for _ in range(size))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, code, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            if raw[:2] == b"\x1f\x8b":   # the statistics upload is the gzip of the JSON text
                raw = gzip.decompress(raw)
            return json.loads(raw.decode("utf-8")) if raw else None
        except (OSError, EOFError, ValueError):
            return None

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.endswith(".png"):
            self.reply(200, png(path), "image/png")
        elif path.startswith("/click/"):
            self.click(path[len("/click/"):], parse_qs(urlsplit(self.path).query))
        elif path == "/stand-in/state":
            with LOCK:
                self.reply(200, {"events": EVENTS, "devices": DEVICES, "data_dir": DATA_DIR})
        else:
            self.reply(404, {"error": "no such page"})

    def click(self, ad_id, query):
        # An ad's click url: redirects through its tracking hops, then to the market page of its package.
        ad = DATA["ad_clicks"].get(unquote(ad_id))
        if ad is None:
            return self.reply(404, {"error": "no such ad " + ad_id})
        hop = int((query.get("hop") or ["0"])[0])
        if hop < ad["hops"]:
            target = "/click/%s?hop=%d" % (ad_id, hop + 1)
        else:
            target = "market://details?id=" + ad["package"]
        self.send_response(302)
        self.send_header("Location", target)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def do_POST(self):
        url = urlsplit(self.path)
        parts = [unquote(p) for p in url.path.split("/") if p]
        funid = (parse_qs(url.query).get("funid") or [""])[0]
        body = self.read_body()
        data = body.get("data") if isinstance(body, dict) else None
        device = see_device(self.client_address[0], data)
        if parts[:2] == ["configcontrol_common_service", "common"]:
            answer = self.config_service(funid, data)
        elif parts[:2] == ["common_stat_service", "common"]:
            answer = self.stat_service(funid, data, device)
        elif parts[:2] == ["toucher-main", "api"]:
            return self.toucher(parts[2:])
        else:
            return self.reply(404, {"error": "no such service"})
        if funid == "101":   # EncryptedJsonRequest gunzips the reply when it starts with the gzip header
            return self.reply(200, gzip.compress(json.dumps(answer).encode("utf-8")))
        self.reply(200, answer)

    def config_service(self, funid, data):
        if not isinstance(data, dict):
            return fail("no data")
        if funid == "105":   # lock-screen priorities; the phead is null until the lock screen got one
            return ok(value=DATA["lock_priority"])
        if not isinstance(data.get("phead"), dict):
            return fail("no phead")
        if funid == "99":   # ad control: the stored config; the app keeps it only when its version is newer
            return ok(value=DATA["ad_control"])
        if funid == "101":   # update check: the latest version held
            return ok(value=DATA["update"])
        if funid == "103":   # recommend items of the index asked, image paths made absolute on this server
            base = "http://" + self.headers.get("Host", "127.0.0.1")
            items = []
            for item in DATA["recommend"].get(str(data.get("recommandindex")), []):
                item = dict(item, iconUrl=base + item["iconUrl"])
                item["bannerUrl"] = [base + b for b in item["bannerUrl"]]
                items.append(item)
            return ok(value=items)
        return fail("unknown funid " + funid)

    def stat_service(self, funid, data, device):
        if not isinstance(data, dict):
            return fail("no data")
        if funid == "9000":   # event upload: keep every event
            events = data.get("events")
            if not isinstance(events, list):
                return fail("no events")
            got = time.time()
            with LOCK, open(EVENTS_FILE, "a", encoding="utf-8") as f:
                for event in events:
                    kept = {"received": got, "from": self.client_address[0], "event": event}
                    EVENTS.append(kept)
                    f.write(json.dumps(kept) + "\n")
            return ok()
        if funid == "9001":   # user create time: when this device was first seen
            return ok(time=device["first_seen"])
        return fail("unknown funid " + funid)

    def toucher(self, parts):
        cities = DATA["cities"]
        if parts[:2] == ["weather", "get-day-by-region"] and len(parts) == 4:
            # The app sends {country}/{city} (the saved "country,city") in the region/date slots.
            weather = DATA["weather"].get(parts[2] + "," + parts[3])
            if weather is None:
                return self.reply(404, {"error": "no weather for " + parts[2] + "," + parts[3]})
            return self.reply(200, {"weather": dict(weather, time=now_gmt8())})
        if parts[:2] == ["weather", "get-region"] and len(parts) == 3:
            query = parts[2].lower()
            items = [{"country": c["country"], "city": c["city"]} for c in cities
                     if query in c["city"].lower() or query == c["country"].lower()]
            return self.reply(200, ok(items=items))
        if parts[:2] == ["weather", "get-by-latAndlon"] and len(parts) == 4:
            try:
                lat, lon = (float(v) for v in parts[2].split(","))
            except ValueError:
                return self.reply(400, {"error": "bad position " + parts[2]})
            near = min(cities, key=lambda c: math.hypot(c["lat"] - lat, c["lon"] - lon))
            return self.reply(200, {"country": near["country"], "city": near["city"]})
        if parts == ["hot-trends", "get"]:
            return self.reply(200, {"hotTrends": DATA["hot_trends"]})
        self.reply(404, {"error": "no such api"})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stand-in server on http://127.0.0.1:%d, data in %s" % (port, DATA_DIR), flush=True)
    server.serve_forever()
