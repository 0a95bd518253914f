#!/usr/bin/env python3
"""Stand-in for the recharge server (stubs/, not the real one): a small HTTP server that
answers the app's POST /<apiPath>/<endpoint> calls from the users, recharges and
complaints in data.json. Registrations and tokens live in memory. Its address is the
`server` string in the app's strings.xml, so the app and this stub share one port.
Start: python3 stubs/server.py"""
import json
import os
import re
import secrets
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
STRINGS = open(os.path.join(HERE, "..", "src", "main", "res", "values", "strings.xml")).read()
PORT = int(re.search(r'name="server">[^<:]*:(\d+)<', STRINGS).group(1))
API = re.search(r'name="apiPath">([^<]*)<', STRINGS).group(1)
DATA = json.load(open(os.path.join(HERE, "data.json")))
TOKENS = {}


def user_by(key, value):
    return next((u for u in DATA["users"] if u[key] == value), None)


def children(user_id):
    return [u["userId"] for u in DATA["users"] if u["parent"] == user_id]


def rows(found):
    if found:
        return {"response": "Success", "data": found}
    return {"response": "Failure", "message": "No record found."}


def user_login(req):
    user = user_by("username", req.get("username"))
    if not user or user["password"] != req.get("password"):
        return {"response": "Invalid username or password.", "message": "Invalid username or password."}
    TOKENS[user["userId"]] = secrets.token_hex(16)
    return {"response": "Success", "amount": user["balance"], "userId": user["userId"],
            "companyName": user["companyName"], "usertype": user["usertype"],
            "token": TOKENS[user["userId"]]}


def forgot_password(req):
    user = user_by("username", req.get("username"))
    if not user:
        return {"response": "Failure", "message": "Username not found."}
    print("password of %s sent: %s" % (user["username"], user["password"]), flush=True)
    return {"response": "Success", "message": "Your password has been sent to your registered mobile number."}


def registration(req):
    if user_by("username", req.get("username")):
        return {"response": "Failure", "message": "Username already exists."}
    user_id = str(max(int(u["userId"]) for u in DATA["users"]) + 1)
    DATA["users"].append({"username": req["username"], "password": req["password"], "userId": user_id,
                          "companyName": req["companyName"], "usertype": "Retailer",
                          "balance": "0", "parent": ""})
    return {"response": "Success", "message": "Registration successful, please login."}


def recharges(user_ids, number=""):
    return rows([r for r in DATA["recharges"] if r["userId"] in user_ids and number in r["mobileNumber"]])


def complaints(user_ids):
    found = []
    for c in DATA["complaints"]:
        if c["sender"] in user_ids:
            found.append(dict(c, sendBy=user_by("userId", c["sender"])["companyName"]))
    return rows(found)


# The calls made after login: each gets the user's id and the request.
LISTS = {
    "searchRecharge": lambda uid, req: recharges([uid], req.get("mobileNumber", "")),
    "rechargeHistory": lambda uid, req: recharges([uid]),
    "childRechargeReport": lambda uid, req: recharges(children(uid)),
    "sendComplainList": lambda uid, req: complaints([uid]),
    "reciveComplainList": lambda uid, req: complaints(children(uid)),
}
OPEN = {"userLogin": user_login, "forgotPassword": forgot_password, "registration": registration}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        prefix, _, endpoint = self.path.strip("/").rpartition("/")
        if prefix != API or endpoint not in OPEN and endpoint not in LISTS:
            self.send_error(404)
            return
        try:
            req = json.loads(body)["RAKUSORECHARGEIT"]
        except (ValueError, KeyError, TypeError):
            self.send_error(400)
            return
        if endpoint in OPEN:
            answer = OPEN[endpoint](req)
        elif req.get("token") and TOKENS.get(req.get("userId")) == req.get("token"):
            answer = LISTS[endpoint](req["userId"], req)
        else:
            answer = {"response": "Failure", "message": "Session expired, please login again."}
        out = json.dumps({"RAKUSORECHARGEIT": answer}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    print("recharge server stand-in on 127.0.0.1:%d" % PORT, flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
