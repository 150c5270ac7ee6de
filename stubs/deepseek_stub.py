#!/usr/bin/env python3
"""Stand-in for the DeepSeek chat-completions API, for running AlreBex without the real server.

Stdlib only. Usage: python3 stubs/deepseek_stub.py PORT  (listens on 127.0.0.1:PORT;
set the app's API base URL to http://127.0.0.1:PORT).
POST /chat/completions streams SSE chunks computed from the request:
- reasoning_content chunks when thinking.type == "enabled";
- a tool call when the last message is a user message `<tool name> {json arguments}` naming an offered tool;
- after a tool message, a reply built from the tool result; otherwise a reply built from the user's text;
- a final chunk with usage (about 3 characters per token), then `data: [DONE]`.
A missing or empty bearer key gets 401 with a DeepSeek-style error body.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def tokens(text):
    return max(1, len(text) // 3)


class Handler(BaseHTTPRequestHandler):
    def send_json(self, code, obj):
        data = json.dumps(obj, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if self.path.rstrip("/") != "/chat/completions":
            return self.send_json(404, {"error": {"message": "Not found", "type": "invalid_request_error"}})
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer ") or not auth[7:].strip():
            return self.send_json(401, {"error": {"message": "Authentication Fails, Your api key is invalid",
                                                  "type": "authentication_error", "param": None, "code": "invalid_request_error"}})
        messages = req.get("messages") or [{}]
        last = messages[-1]
        text = last.get("content") or ""
        offered = {t["function"]["name"] for t in req.get("tools") or []}
        deltas = []
        if (req.get("thinking") or {}).get("type") == "enabled":
            deltas += [{"reasoning_content": "思考：" + text[:20]}, {"reasoning_content": "……想好了。"}]
        name, _, args = text.strip().partition(" ")
        try:
            call = last.get("role") == "user" and name in offered and isinstance(json.loads(args), dict)
        except ValueError:
            call = False
        if call:
            half = len(args) // 2  # arguments split over two chunks, as the real API streams them
            deltas.append({"tool_calls": [{"index": 0, "id": "call_1", "type": "function",
                                           "function": {"name": name, "arguments": args[:half]}}]})
            deltas.append({"tool_calls": [{"index": 0, "function": {"arguments": args[half:]}}]})
        else:
            reply = ("工具结果：" if last.get("role") == "tool" else "你说：") + text
            deltas += [{"content": reply[i:i + 8]} for i in range(0, len(reply), 8)]
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream")
        self.end_headers()
        model = req.get("model", "")
        for delta in deltas:
            self.send_chunk({"model": model, "choices": [{"index": 0, "delta": delta, "finish_reason": None}]})
        prompt = tokens("".join(str(m.get("content") or "") for m in messages))
        completion = tokens("".join(d.get("reasoning_content", "") + d.get("content", "") for d in deltas) + (args if call else ""))
        self.send_chunk({"model": model, "choices": [{"index": 0, "delta": {}, "finish_reason": "tool_calls" if call else "stop"}],
                         "usage": {"prompt_tokens": prompt, "completion_tokens": completion, "total_tokens": prompt + completion}})
        self.wfile.write(b"data: [DONE]\n\n")

    def send_chunk(self, obj):
        self.wfile.write(("data: " + json.dumps(dict(obj, object="chat.completion.chunk"), ensure_ascii=False) + "\n\n").encode())
        self.wfile.flush()


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"DeepSeek stand-in on http://127.0.0.1:{sys.argv[1]}", flush=True)
    server.serve_forever()
