#!/usr/bin/env python3
"""Stub shop server: a small stand-in for the shop's HTTP API, which can't be had here.

It serves every request the app sends (POST <path> with one form field "json") from the data in
shop.json beside it, and keeps what requests change (sessions, carts, favourites, orders, comments)
in memory while it runs. Replies carry "status" (succeed, error_code, error_desc), "data" and, on
paged requests, "paginated". It also serves the reset-password page and the goods pictures.

    python3 stubs/shop_server.py [port]     (8360 by default; 0 takes a free port)

It prints "listening on http://localhost:<port>/" once it is ready.
"""
import json
import os
import secrets
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'shop.json'), encoding='utf-8'))
GOODS = {g['id']: g for g in DATA['goods']}
SESSIONS = {}
CARTS = {}
FAVOURITES = {}
ORDERS = DATA['orders']
NEXT_ID = [100]

NOT_SIGNED_IN, WRONG_PASSWORD, NOT_FOUND, UNKNOWN_MOBILE, ALREADY_COLLECTED = 100, 6, 13, 9, 10007


class Error(Exception):
    def __init__(self, code, desc):
        super().__init__(desc)
        self.code, self.desc = code, desc


def new_id():
    NEXT_ID[0] += 1
    return NEXT_ID[0]


def page(items, request):
    pagination = request.get('pagination') or {}
    number, count = int(pagination.get('page', 1)), int(pagination.get('count', 10))
    start = (number - 1) * count
    return items[start:start + count], {'total': len(items), 'count': count,
                                        'more': 1 if start + count < len(items) else 0}


def uid_of(request):
    session = request.get('session') or {}
    uid = SESSIONS.get(session.get('sid'))
    if uid is None or uid != session.get('uid'):
        raise Error(NOT_SIGNED_IN, '请先登录')
    return uid


def goods_of(goods_id):
    goods = GOODS.get(int(goods_id or 0))
    if goods is None:
        raise Error(NOT_FOUND, '该商品不存在')
    return goods


def item(goods):
    return {'id': goods['id'], 'goods_name': goods['goods_name'], 'shop_price': goods['shop_price'],
            'mobile_buy_price': goods.get('mobile_buy_price', '')}


def detail(goods, request, base):
    data = dict(item(goods), market_price='', promote_price='0', formated_promote_price='',
                goods_number='100', free_shipping='0', activity_type='GENERAL_GOODS',
                start_time='', end_time='', rank_prices=[])
    data.update({k: v for k, v in goods.items() if k not in ('pictures', 'related')})
    data['pictures'] = [{'thumb': '%spictures/%d.png' % (base, i % 3 + 1)} for i in range(goods.get('pictures', 0))]
    data['related_goods'] = [item(GOODS[i]) for i in goods.get('related', [])]
    data['seller_name'] = DATA['sellers'].get(goods.get('seller_id'), '')
    try:
        data['collected'] = 1 if goods['id'] in FAVOURITES.get(uid_of(request), set()) else 0
    except Error:
        data['collected'] = 0
    return data


def cart_of(request):
    return CARTS.setdefault(uid_of(request), [])


def cart_count(cart):
    return sum(record['goods_number'] for record in cart)


def find_list(request, base):
    return DATA['find_list'], None


def goods_list(request, base):
    return page([item(g) for g in DATA['goods']], request)


def mobile_goods(request, base):
    return page([item(g) for g in DATA['goods'] if g.get('activity_type') == 'MOBILEBUY_GOODS'], request)


def topic_goods(request, base):
    topic = DATA['topics'].get(str(request.get('topic_id')))
    if topic is None:
        raise Error(NOT_FOUND, '专题不存在')
    goods = [GOODS[i] for i in topic['goods']]
    if request.get('type') not in (None, '', 'all'):
        goods = [g for g in goods if g.get('activity_type', 'GENERAL_GOODS') == request['type']]
    if request.get('sort_by') in ('price_asc', 'price_desc'):
        goods.sort(key=lambda g: float(g['shop_price'].strip('¥') or 0) if g['shop_price'] != '免费' else 0,
                   reverse=request['sort_by'] == 'price_desc')
    items, paginated = page([item(g) for g in goods], request)
    return {'id': request.get('topic_id'), 'name': topic['name'], 'goods': items}, paginated


def goods_detail(request, base):
    return detail(goods_of(request.get('goods_id')), request, base), None


def goods_desc(request, base):
    goods = goods_of(request.get('goods_id'))
    return {'goods_desc': '<h3>%s</h3><p>产地直供，品质保证。</p><a href="%spictures/%d.png">查看大图</a>'
                          % (goods['goods_name'], base, goods['id'] % 3 + 1)}, None


def comments(request, base):
    goods = goods_of(request.get('goods_id'))
    return DATA['comments'].get(str(goods['id']), []), None


def collect_create(request, base):
    favourites = FAVOURITES.setdefault(uid_of(request), set())
    goods = goods_of(request.get('goods_id'))
    if goods['id'] in favourites:
        raise Error(ALREADY_COLLECTED, '您已收藏过此商品')
    favourites.add(goods['id'])
    return {}, None


def collect_delete(request, base):
    FAVOURITES.setdefault(uid_of(request), set()).discard(goods_of(request.get('goods_id'))['id'])
    return {}, None


def cart_create(request, base):
    cart, goods = cart_of(request), goods_of(request.get('goods_id'))
    record = next((r for r in cart if r['goods_id'] == goods['id']), None)
    if record is None:
        record = {'rec_id': str(new_id()), 'goods_id': goods['id'], 'goods_number': 0}
        cart.append(record)
    record['goods_number'] += max(int(request.get('number', 1)), 1)
    return {'rec_ids': record['rec_id'], 'cart_count': cart_count(cart)}, None


def cart_list(request, base):
    groups = {}
    for record in cart_of(request):
        goods = GOODS[record['goods_id']]
        seller = DATA['sellers'].get(goods.get('seller_id'), '')
        groups.setdefault(seller, []).append(dict(record, goods_name=goods['goods_name'],
                                                  goods_number=str(record['goods_number'])))
    return {'cart_list': [{'seller_name': s, 'goods_list': g} for s, g in groups.items()]}, None


def cart_update(request, base):
    cart = cart_of(request)
    record = next((r for r in cart if r['rec_id'] == str(request.get('rec_id'))), None)
    if record is None:
        raise Error(NOT_FOUND, '购物车中没有该商品')
    record['goods_number'] = max(int(request.get('new_number', 1)), 1)
    return {'cart_count': cart_count(cart)}, None


def cart_clear(request, base):
    del cart_of(request)[:]
    return {'cart_count': 0}, None


def address_list(request, base):
    return DATA['addresses'].get(uid_of(request), []), None


def bonus_by(key, value):
    bonus = next((b for b in DATA['bonus'] if b[key] == value), None)
    if bonus is None:
        raise Error(NOT_FOUND, '红包不存在')
    return {'bonus': bonus['bonus'], 'bonus_formated': bonus['bonus_formated']}, None


def bonus(request, base):
    uid_of(request)
    return bonus_by('bonus_sn', request.get('bonus_sn'))


def bonus_detail(request, base):
    uid_of(request)
    return bonus_by('id', str(request.get('bonus_id')))


def order_submit(request, base):
    uid, cart = uid_of(request), cart_of(request)
    rec_ids = [r for r in str(request.get('rec_ids') or '').split(',') if r]
    ordered = [r for r in cart if not rec_ids or r['rec_id'] in rec_ids]
    if not ordered:
        raise Error(NOT_FOUND, '购物车是空的')
    order = {'id': new_id(), 'uid': uid, 'goods': [r['goods_id'] for r in ordered], 'commented': [],
             'address_id': request.get('address_id')}
    ORDERS.append(order)
    cart[:] = [r for r in cart if r not in ordered]
    return {'order_id': str(order['id']), 'cart_count': cart_count(cart)}, None


def order_of(request):
    order = next((o for o in ORDERS if str(o['id']) == str(request.get('order_id'))), None)
    if order is None:
        raise Error(NOT_FOUND, '订单不存在')
    return order


def order_comment_goods(request, base):
    order = order_of(request)
    return [{'order_id': str(order['id']), 'goods_id': str(i), 'goods_name': GOODS[i]['goods_name']}
            for i in order['goods'] if i not in order['commented']], None


def comment_create(request, base):
    order, goods = order_of(request), goods_of(request.get('goods_id'))
    if goods['id'] not in order['goods'] or goods['id'] in order['commented']:
        raise Error(NOT_FOUND, '没有可评价的商品')
    order['commented'].append(goods['id'])
    user = next(u for u in DATA['users'] if u['uid'] == order['uid'])
    DATA['comments'].setdefault(str(goods['id']), []).append({'author': user['name'], 'content': request.get('content', '')})
    return {}, None


def signin(request, base):
    user = next((u for u in DATA['users'] if u['name'] == request.get('name')), None)
    if user is None or user['password'] != request.get('password'):
        raise Error(WRONG_PASSWORD, '用户名或密码错误')
    sid = secrets.token_hex(16)
    SESSIONS[sid] = user['uid']
    return {'session': {'uid': user['uid'], 'sid': sid},
            'user': {k: v for k, v in user.items() if k != 'password'}}, None


def password_code(request, base):
    if request.get('type') != 'mobile' or not any(u['mobile'] == request.get('value') for u in DATA['users']):
        raise Error(UNKNOWN_MOBILE, '该手机号未注册')
    return {}, None


ROUTES = {
    'find/list': find_list, 'goods/list': goods_list, 'goods/mobile': mobile_goods, 'topic/goods': topic_goods,
    'goods/detail': goods_detail, 'goods/desc': goods_desc, 'goods/comments': comments,
    'collect/create': collect_create, 'collect/delete': collect_delete,
    'cart/create': cart_create, 'cart/list': cart_list, 'cart/update': cart_update, 'cart/clear': cart_clear,
    'address/list': address_list, 'order/bonus': bonus, 'order/bonus_detail': bonus_detail,
    'order/submit': order_submit, 'order/comment_goods': order_comment_goods, 'comment/create': comment_create,
    'user/signin': signin, 'user/password_code': password_code,
}

PASSWORD_PAGE = '''<html><head><meta charset="utf-8"><title>找回密码</title></head><body>
<h3>找回密码</h3><form method="get" action="password_page">邮箱：<input name="email">
<input type="submit" value="发送重置邮件"></form><p><a href="password_page?help=1">帮助</a></p></body></html>'''


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = urllib.parse.urlparse(self.path).path.strip('/')
        if path == 'user/password_page':
            self.send(200, PASSWORD_PAGE.encode('utf-8'), 'text/html; charset=utf-8')
        elif path.startswith('pictures/') and os.path.basename(path) in os.listdir(os.path.join(HERE, 'pictures')):
            self.send(200, open(os.path.join(HERE, 'pictures', os.path.basename(path)), 'rb').read(), 'image/png')
        else:
            self.send(404, b'not found', 'text/plain')

    def do_POST(self):
        path = urllib.parse.urlparse(self.path).path.strip('/')
        if path == 'user/password_page':
            return self.do_GET()
        route = ROUTES.get(path)
        if route is None:
            return self.send(404, b'not found', 'text/plain')
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        base = 'http://%s/' % self.headers.get('Host', 'localhost')
        try:
            request = json.loads(urllib.parse.parse_qs(body).get('json', ['{}'])[0])
            data, paginated = route(request, base)
            reply = {'status': {'succeed': 1}, 'data': data}
            if paginated is not None:
                reply['paginated'] = paginated
        except Error as e:
            reply = {'status': {'succeed': 0, 'error_code': e.code, 'error_desc': e.desc}}
        except (ValueError, KeyError, TypeError) as e:
            reply = {'status': {'succeed': 0, 'error_code': 400, 'error_desc': 'bad request: %s' % e}}
        self.send(200, json.dumps(reply, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8360), Handler)
    print('listening on http://localhost:%d/' % server.server_address[1], flush=True)
    server.serve_forever()
