"""Stand-in for the app's server and WeChat's OAuth token exchange: users and service info from data.json,
sessions and feedback in memory. Run: python3 stubs/server/server.py [port]  (127.0.0.1:8765 by default)"""
import json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
sessions, feedback = {}, []


def answer(path, form):
    if path == '/sns/oauth2/access_token':
        code = form.get('code')
        return {'access_token': 'token-' + code, 'openid': 'openid-' + code} if code else {'errcode': 41008, 'errmsg': 'missing code'}
    if path == '/api/login':
        user = next((u for u in DATA['users'] if u['phone'] == form.get('mobile')), None)
        if not user or user['password'] != form.get('pwd'):
            return {'result': 1, 'msg': '手机号或密码错误'}
        ssid = uuid.uuid4().hex
        sessions[ssid] = user
        return {'result': 0, 'ssid': ssid, 'uid': user['uid']}
    user = sessions.get(form.get('ssid'))
    if not user:
        return {'result': 97, 'msg': '登录已过期'}
    if path == '/api/getuserinfo':
        return dict({k: v for k, v in user.items() if k != 'password'}, result=0, **DATA['service'])
    if path == '/api/logout':
        del sessions[form['ssid']]
        return {'result': 0, 'msg': '已退出登录'}
    if path == '/api/feedback':
        if not form.get('content', '').strip():
            return {'result': 1, 'msg': '请填写反馈内容'}
        feedback.append((user['uid'], form['content']))
        return {'result': 0, 'msg': '感谢您的反馈'}
    return {'result': 404, 'msg': 'no such request'}


class Handler(BaseHTTPRequestHandler):
    def reply(self, query):
        form = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(answer(urlsplit(self.path).path, form), ensure_ascii=False).encode())

    def do_GET(self):
        self.reply(urlsplit(self.path).query)

    def do_POST(self):
        self.reply(self.rfile.read(int(self.headers['Content-Length'])).decode())


ThreadingHTTPServer(('127.0.0.1', int((sys.argv + ['8765'])[1])), Handler).serve_forever()
