#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had here.

Serves the paths of services/ApiInterface from api_data.json beside this file, on 127.0.0.1 at
the port given as the only argument. Video lists are newest (highest ARTV_ID) first, 10 a page,
after the id in the tmc-paging-last-id header (0 or absent: the first page).
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

DATA = json.loads((Path(__file__).parent / "api_data.json").read_text())
NAMES = {artist["ART_ID"]: artist["ART_NAME"] for artist in DATA["artists"]}
PAGE = 10


def page(videos, last_id):
    videos = sorted(videos, key=lambda video: video["ARTV_ID"], reverse=True)
    if last_id:
        videos = [video for video in videos if video["ARTV_ID"] < last_id]
    return [dict(video, ART_NAME=NAMES[video["ART_ID"]]) for video in videos[:PAGE]]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {name: int(values[0]) for name, values in parse_qs(url.query).items()}
        last_id = int(self.headers.get("tmc-paging-last-id") or 0)
        videos = DATA["videos"]
        path = url.path.rstrip("/")
        if path.endswith("/artist/singers") or path.endswith("/artist/groups"):
            is_group = int(path.endswith("/groups"))
            body = [artist for artist in DATA["artists"] if artist["ART_ISGROUP"] == is_group]
        elif path.endswith("/artist/videos"):
            body = page([video for video in videos if video["ARTV_TYPE"] == query.get("type")
                         and video["ART_ID"] == query.get("artist")], last_id)
        elif path.endswith("/videos/popular"):
            body = page([video for video in videos if video.get("POPULAR")], last_id)
        elif path.endswith("/videos/recent"):
            body = page(videos, last_id)
        else:
            self.send_error(404)
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
